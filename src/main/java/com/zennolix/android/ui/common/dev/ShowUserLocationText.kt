/*
 * Builds two-line text: the label isShowUserLocation over mapPresenter.isBottomSheetVisible, read
 * fresh on each call.
 */
package com.zennolix.android.ui.common.dev

import app.map.MapPresenter

private class ShowUserLocationText(private val mapPresenter: MapPresenter) : () -> String {
    override fun invoke() = "isShowUserLocation\n${mapPresenter.isBottomSheetVisible}"
}
