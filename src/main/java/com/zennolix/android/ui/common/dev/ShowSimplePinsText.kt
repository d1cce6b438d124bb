/*
 * Builds two-line text: the label isShowSimplePins over mapPresenter.isShopListVisible, read fresh
 * on each call.
 */
package com.zennolix.android.ui.common.dev

import app.map.MapPresenter

private class ShowSimplePinsText(private val mapPresenter: MapPresenter) : () -> String {
    override fun invoke() = "isShowSimplePins\n${mapPresenter.isShopListVisible}"
}
