/*
 * Adapts a (Rect) -> Unit callback, such as SightRectAnimator's, to a ScannerSightView: it stores
 * each rect in the view and requests a redraw.
 */
package com.zennolix.android.ui.barcodereader

import android.graphics.Rect

internal class SightRectListener(private val view: ScannerSightView) : (Rect) -> Unit {

    fun onSightRectChanged(sightRect: Rect) {
        view.setSightRectDirect(sightRect)
        view.invalidate()
    }

    override fun invoke(sightRect: Rect) {
        onSightRectChanged(sightRect)
    }
}
