package com.zennolix.android.ui.common.dev

import navigation.NavigationHelper

class ClearListAction(private val devMenu: DevMenu) : () -> Unit {
    override fun invoke() {
        // Resets the app's navigation (the router of the menu's app component).
        NavigationHelper.reset(devMenu.module.pricesProvider)
    }
}
