/*
 * Ignores the received Throwable and asks the dev menu to reload its items with true.
 */
package com.zennolix.android.ui.common.dev

private class ErrorReloadHandler(private val devMenu: DevMenu) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        devMenu.reloadItems(true)
    }
}
