/*
 * Lets response types expose their raw token string to the shared master-token transformers.
 */
package com.yandex.passport.internal.network.backend.transformers

internal interface TokenHolder {
    val token: String
}
