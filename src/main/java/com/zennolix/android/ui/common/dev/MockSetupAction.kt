/*
 * Gives the dialog configurator a MockConfigurator, which blanks the dialog and routes any save
 * through the storage configurator passed in here.
 */
package com.zennolix.android.ui.common.dev

import app.prilanix.CacheEditorDialog
import webstorage.WebStorage2

class MockSetupAction(
    private val configureDialog: ((CacheEditorDialog) -> Unit) -> Unit,
    private val configureStorage: ((WebStorage2) -> Unit) -> Unit
) : () -> Unit {
    override fun invoke() {
        configureDialog(MockConfigurator(configureStorage))
    }
}
