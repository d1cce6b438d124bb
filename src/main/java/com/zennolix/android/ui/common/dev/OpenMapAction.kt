package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.map.MapScreen
import app.map.MapPresenter

class OpenMapAction(
    private val presenter: MapPresenter,
    private val devMenu: DevMenu
) : Function0<Unit> {
    /**
     * Flips the shop-list state on every call, then goes back to the map screen.
     */
    override fun invoke() {
        presenter.isShopListVisible = !presenter.isShopListVisible
        devMenu.navigateToScreen(
            backOff = false,
            screenClass = MapScreen::class.java
        )
    }
}
