/*
 * Writes an entered value for one user data key into the environment store, then saves the store's
 * JSON into prefs.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.WebAppEventDelegate
import com.zennolix.android.model.UserDataSource

class ValueSetAndRefresh(
    private val store: WebAppEventDelegate.EnvironmentJsonStore,
    private val key: UserDataSource.UserDataKey,
    private val devMenu: DevMenu
) : (String) -> Unit {
    override fun invoke(it: String) {
        store.setValue(key, it)
        // This runs after setValue, so the saved enviromentInfo JSON already includes the new
        // value.
        devMenu.prefs.enviromentInfo = store.toJson3()
    }
}
