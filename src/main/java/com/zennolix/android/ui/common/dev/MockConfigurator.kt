/*
 * Prepares a cache editor dialog for a new entry by clearing its key, value and ttl. It then sets
 * a save action that writes the entered values through the same storage configurator.
 */
package com.zennolix.android.ui.common.dev

import app.prilanix.CacheEditorDialog
import webstorage.WebStorage2

class MockConfigurator(
    private val configureStorage: ((WebStorage2) -> Unit) -> Unit
) : (CacheEditorDialog) -> Unit {
    override fun invoke(dialog: CacheEditorDialog) {
        with(dialog) {
            setKey(null)
            setValue(null)
            setTtl(null)
            setSaveAction(BridgeCallHandler(configureStorage))
        }
    }
}
