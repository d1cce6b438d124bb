/*
 * Passes a loaded compilation list straight to the dev menu's submitItems, unchanged.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Compilation

class SetCompilationsAction(
    private val devMenu: DevMenu
) : Function1<List<Compilation>, Unit> {
    override fun invoke(it: List<Compilation>) {
        devMenu.submitItems(it)
    }
}
