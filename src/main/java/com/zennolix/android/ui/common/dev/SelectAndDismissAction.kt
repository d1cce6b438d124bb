package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.AuthPresenter

class SelectAndDismissAction(private val devMenu: DevMenu): (AuthPresenter.AuthSource) -> Unit {
    fun selectOption(it: AuthPresenter.AuthSource) {
        // Saved even when view is null; only the refresh is then skipped.
        devMenu.prefs.authSource = it
        devMenu.view?.refresh()
    }

    override fun invoke(it: AuthPresenter.AuthSource) {
        selectOption(it)
    }
}
