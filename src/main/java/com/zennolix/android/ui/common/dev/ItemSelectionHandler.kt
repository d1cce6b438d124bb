/*
 * Handles a chosen display mode by storing it, refreshing the dev menu's view if one is attached,
 * then opening HomeScreen.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.common.DebugItemDecorator
import com.zennolix.android.ui.home.HomeScreen

private class ItemSelectionHandler(private val prefs: Prefs, private val devMenu: DevMenu)
    : (DebugItemDecorator.DisplayMode) -> Unit {
    override fun invoke(it: DebugItemDecorator.DisplayMode) {
        onItemSelected(it)
    }

    fun onItemSelected(it: DebugItemDecorator.DisplayMode) {
        // Stored first, so whatever reads homeCatalogDebugMode during the refresh or on the home
        // screen sees the chosen mode.
        prefs.homeCatalogDebugMode = it
        // With no view attached the refresh is skipped, but navigation still runs.
        devMenu.view?.refresh()
        devMenu.navigateToScreen(false, HomeScreen::class.java)
    }
}
