/*
 * Saves the chosen LoginProvider as the auth method preference, then refreshes the dev menu's view
 * if one is attached; when none is attached, only the preference changes.
 */
package com.zennolix.android.ui.common.dev

import app.auth.LoginProvider

class SelectAndDismissAction(private val devMenu: DevMenu): (LoginProvider) -> Unit {
    fun selectOption(it: LoginProvider) {
        devMenu.prefs.authMethod = it
        devMenu.view?.refresh()
    }

    override fun invoke(it: LoginProvider) {
        selectOption(it)
    }
}
