/*
 * Holds dialogs until a root UI is attached, then shows them through that UI's toolbar dialog
 * manager. While a UI is attached, dialogs are shown at once.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver

class DialogQueue : UiContextObserver {

    private var host: RootUi? = null

    private val pendingDialogs = mutableListOf<InAppDialog>()

    override fun onContextAvailable(parentUi: RootUi) {
        host = parentUi
        // Dialogs requested while no UI was attached are shown now
        pendingDialogs.forEach { parentUi.toolbar.dialogManager.showDialog(it) }
        pendingDialogs.clear()
    }

    fun showOrQueue(dialog: InAppDialog) {
        // With no host attached the chain yields null, and the elvis operator queues the dialog.
        host?.toolbar?.dialogManager?.showDialog(dialog)
            ?: pendingDialogs.add(dialog)
    }

    override fun onContextUnavailable() {
        host = null
    }

}
