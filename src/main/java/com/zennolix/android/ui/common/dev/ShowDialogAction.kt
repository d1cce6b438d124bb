/*
 * Shows a built in-app dialog through the main view's toolbar dialog manager, then clears the dev
 * menu stack.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.main.MainView

class ShowDialogAction(
    private val mainView: MainView,
    private val devMenu: DevMenu
) : Function1<InAppDialog, Unit> {
    override fun invoke(it: InAppDialog) {
        mainView.toolbar.dialogManager.showDialog(it)
        devMenu.view?.clearStack()
    }
}
