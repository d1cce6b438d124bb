/*
 * Parses a string of the form "previous/current" into version preferences, then runs the dev
 * action and clears the session.
 */
package com.zennolix.android.ui.common.dev

class SplitPathApplier(private val devMenu: DevMenu) : (String) -> Unit {
    override fun invoke(it: String) {
        val data = it.split("/")
        // With fewer than two parts nothing changes; for "1.2/1.3" previousVersionName becomes
        // "1.2", versionName becomes "1.3", and any extra parts are ignored.
        if (data.size < 2) return
        with(devMenu.prefs) {
            usePrefsVersionCodeAndName = true
            previousVersionCode = -1
            previousVersionName = data[0]
            versionName = data[1]
        }
        devMenu.handleDevAction()
        devMenu.triggerClearSession()
    }
}
