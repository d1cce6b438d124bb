/*
 * Unpacks a key, value and nullable ttl triple and hands a storage write built from them to the
 * injected storage configurator.
 */
package com.zennolix.android.ui.common.dev

import webstorage.WebStorage2

class BridgeCallHandler(
    private val configureStorage: ((WebStorage2) -> Unit) -> Unit
) : (Triple<String, String, Long?>) -> Unit {
    override fun invoke(args: Triple<String, String, Long?>) {
        val (key, value, ttl) = args
        configureStorage(MethodCallAction(key, value, ttl))
    }
}
