package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class VersionCodeSetter(val prefs: Prefs, val devMenu: DevMenu) : (Int) -> Unit {
    override fun invoke(it: Int) {
        prefs.versionCode = it
        // The menu is rebuilt after the new version code is stored.
        devMenu.reloadItems(forceRebuild = true)
    }
}
