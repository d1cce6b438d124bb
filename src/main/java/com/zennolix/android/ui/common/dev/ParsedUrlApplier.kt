/*
 * Passes the input string to ShareController.create and hands the result to the dev menu's
 * handleDevAction.
 */
package com.zennolix.android.ui.common.dev

import app.welvofen.ShareController

class ParsedUrlApplier(private val devMenu: DevMenu) : (String) -> Unit {
    override fun invoke(it: String) {
        devMenu.handleDevAction(ShareController.create(it))
    }
}
