/*
 * Writes one key and value entry, with an optional ttl, into the storage instance it receives.
 */
package com.zennolix.android.ui.common.dev

import webstorage.WebStorage2

class MethodCallAction(
    private val key: String,
    private val value: String,
    private val ttl: Long?
) : (WebStorage2) -> Unit {
    override fun invoke(storage: WebStorage2) {
        // Waits for the asynchronous put to finish before returning.
        storage.putAsync(key, value, ttl).blockingGet()
    }
}
