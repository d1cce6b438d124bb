package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.map.MapScreen
import app.map.MapPresenter

class OpenMapAction(
    private val presenter: MapPresenter,
    private val devMenu: DevMenu
) : Function0<Unit> {
    /**
     * Flips the shop-list state on every call, then opens the map screen without a toolbar.
     */
    override fun invoke() {
        presenter.isShopListVisible = !presenter.isShopListVisible
        devMenu.navigateToScreen(
            toolbar = false,
            screen = MapScreen::class.java
        )
    }
}
