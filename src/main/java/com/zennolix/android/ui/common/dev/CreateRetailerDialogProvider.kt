/*
 * Holds a name and builds its in-app dialog on invoke; SaveAndOpenDialogAction passes it to
 * runAsync.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.dialogs.InAppDialog

class CreateRetailerDialogProvider(
    private val devMenu: DevMenu,
    private val name: String
) : Function0<InAppDialog> {
    override fun invoke(): InAppDialog {
        return devMenu.createRetailerScreen(name)
    }
}
