/*
 * Holds a polling interval and an optional timeout, both in milliseconds.
 */
package com.yandex.xplat.payment.sdk

open class PollingOptions(val timeoutMs: Long?, val intervalMs: Long) {
    companion object
}
