/*
 * Selects the named environment in diagnosticsLog, rebuilds the view's top items if a view is
 * attached, then navigates with true. Selecting first means the rebuilt items are built after the
 * change.
 */
package com.zennolix.android.ui.common.dev

internal class TextInputHandler(private val devMenu: DevMenu) : (String) -> Unit {
    override fun invoke(it: String) {
        devMenu.diagnosticsLog.selectEnvironment(it)
        devMenu.view?.replaceTop(devMenu.getDevMenuItems())
        devMenu.navigateToScreen(true)
    }
}
