/*
 * Stores the given number as the session time in prefs, then calls reloadItems(true) on the dev
 * menu.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class IntPrefSetter(
    private val prefs: Prefs,
    private val devMenu: DevMenu
) : (Int) -> Unit {
    override fun invoke(time: Int) {
        prefs.sessionTime = time
        devMenu.reloadItems(true)
    }
}
