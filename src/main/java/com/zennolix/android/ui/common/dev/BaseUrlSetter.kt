/*
 * Applies a chosen SyncEnvironment by storing it in prefs.dataSyncConfig. It then refreshes the
 * view if one is attached and navigates with true.
 */
package com.zennolix.android.ui.common.dev

import app.datasync.SyncEnvironment

private class BaseUrlSetter(private val devMenu: DevMenu) : (SyncEnvironment) -> Unit {
    override fun invoke(it: SyncEnvironment) {
        devMenu.prefs.dataSyncConfig = it
        devMenu.view?.refresh()
        devMenu.navigateToScreen(true)
    }
}
