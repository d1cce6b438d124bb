/*
 * Stores the given number in the relogin timeout field of the menu's prefs.
 */
package com.zennolix.android.ui.common.dev

class NetworkDelaySetter(private val devMenu: DevMenu) : (Long) -> Unit {
    override fun invoke(value: Long) {
        devMenu.prefs.reloginTimeout = value
    }
}
