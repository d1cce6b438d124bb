/*
 * Enumerates four processing systems as plain constants with no extra data.
 */
package com.yandex.xplat.payment.sdk

enum class ProcessingSystem {
    internal_sdk,
    mobile_backend,
    diehard,
    nspk
}
