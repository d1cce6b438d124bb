package com.zennolix.android.ui.common.dev

class ClearListAction(private val devMenu: DevMenu) : () -> Unit {
    override fun invoke() {
        // Clears the screen router of the DevMenu held at construction.
        devMenu.screenRouter.clear()
    }
}
