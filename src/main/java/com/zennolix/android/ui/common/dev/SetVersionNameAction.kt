/*
 * Stores the entered text as versionName, then shows the dev menu's no-argument toast.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class SetVersionNameAction(
    private val prefs: Prefs,
    private val devMenu: DevMenu
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        prefs.versionName = it
        devMenu.showToast()
    }
}
