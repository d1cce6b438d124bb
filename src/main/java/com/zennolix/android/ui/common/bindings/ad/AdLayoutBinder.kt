/*
 * Adjusts a content view's layout params when an ad's default height changes, leaving the building
 * of the new params to subclasses.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.view.View
import android.view.ViewGroup
import ads.AdHeightCalculator
import ads.BannerAd2

abstract class AdLayoutBinder<Content : BannerAd2>(private val contentView: View) {
    /**
     * This is the last value passed to createLayoutParams. It starts as null, so first binding
     * content that yields null changes nothing.
     */
    private var lastWidth: Int? = null

    abstract fun createLayoutParams(layoutParams: ViewGroup.LayoutParams, width: Int?): ViewGroup.LayoutParams

    fun bindContent(content: Content) {
        val layoutParams = contentView.layoutParams
        if (layoutParams == null) return
        // The value is the calculator's default height despite the name. Content that is not an
        // AdHeightCalculator yields null.
        val width = (content as? AdHeightCalculator)?.getDefaultHeight(contentView.resources)
        // Params are rebuilt only when the value changes, so rebinding the same value does not
        // reassign layout params.
        if (width != lastWidth) {
            lastWidth = width
            val newLayoutParams = createLayoutParams(layoutParams, width)
            contentView.layoutParams = newLayoutParams
        }
    }
}
