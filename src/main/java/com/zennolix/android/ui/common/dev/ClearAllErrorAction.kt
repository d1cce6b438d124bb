/*
 * Ignores the throwable's details and calls warnRestartRequired with true.
 */
package com.zennolix.android.ui.common.dev

class ClearAllErrorAction(
    private val devMenu: DevMenu
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        devMenu.warnRestartRequired(true)
    }
}
