/*
 * Resets the dev menu's user session when invoked, with no confirmation step.
 */
package com.zennolix.android.ui.common.dev

class ResetAction(private val devMenu: DevMenu) : () -> Unit {
    override fun invoke() {
        devMenu.userSession.reset()
    }
}
