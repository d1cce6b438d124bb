/*
 * Flips mapPresenter.isBottomSheetVisible, then navigates to MapScreen with backOff false. The
 * flag is set before navigation starts.
 */
package com.zennolix.android.ui.common.dev

import app.map.MapPresenter
import com.zennolix.android.ui.map.MapScreen

private class ToggleMapAction(private val mapPresenter: MapPresenter, private val devMenu: DevMenu) : (() -> Unit) {
    override fun invoke() {
        mapPresenter.isBottomSheetVisible = !mapPresenter.isBottomSheetVisible
        devMenu.navigateToScreen(backOff = false, screenClass = MapScreen::class.java)
    }
}
