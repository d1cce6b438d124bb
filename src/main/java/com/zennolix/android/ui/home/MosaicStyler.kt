/*
 * Styles the views of an all-shops mosaic block from MosaicAllShopsV2Params. Each bind method
 * reads sizes and color strings from the params, resolves colors with getColorOrFallback against a
 * resource color, and hands the results to setTextStyle or applyCardStyle. bindMoreButton also
 * sets the root's minimum width and loads an icon when the params name one. The object holds no
 * state, so the bind calls can run in any order.
 */
package com.zennolix.android.ui.home

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import app.image.dpToPxRes as dpToPx
import app.image.getAppComponent
import extensions.getColorOrFallback
import app.image.loadBestUrl
import app.image.loadUrl
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.lessy.android.R

/**
 *  Provides methods for initializing the style of mosaic views.
 */
object MosaicStyler {
    /**
     * Expects the view's background to be a LayerDrawable of GradientDrawables with at least two
     * layers; otherwise a cast or getDrawable(1) throws. Every layer gets the same corner radius,
     * and only the layer at index 1 is recolored.
     */
    private fun applyCardStyle(view: View, @Dimension radius: Float, @ColorInt backgroundColor: Int) {
        val stroke = view.background as LayerDrawable
        repeat(stroke.numberOfLayers) { i ->
            (stroke.getDrawable(i) as GradientDrawable).cornerRadius = radius
        }
        (stroke.getDrawable(1) as GradientDrawable).setColor(backgroundColor)
    }

    /**
     * The color list is applied before the single color, so when both are given the single color
     * wins. The size goes to setTextSize, which reads it in sp.
     */
    private fun setTextStyle(view: TextView, textSize: Float, @ColorInt textColor: Int?, colorStateList: ColorStateList?) {
        colorStateList?.let(view::setTextColor)
        textColor?.let(view::setTextColor)
        view.setTextSize(textSize)
    }

    /**
     * A null distance color becomes an empty string before lookup, so getColorOrFallback always
     * receives a non-null string.
     */
    fun bindDistance(textView: TextView, params: MosaicAllShopsV2Params) {
        val ctx = textView.context
        val colorString = params.distanceTextColor.orEmpty()
        setTextStyle(
            view = textView,
            textSize = params.distanceTextSize,
            textColor = ctx.getColorOrFallback(colorString, R.color.retailerDistanceTextColor),
            colorStateList = null
        )
    }

    fun bindMoreButton(root: ViewGroup, icon: ImageView, textView: TextView, params: MosaicAllShopsV2Params) {
        val ctx = root.context
        // Without a width the root keeps its current minimum width.
        params.moreButtonWidth?.let { width ->
            root.minimumWidth = ctx.dpToPx(width)
        }
        // The corner radius is converted with dpToPx before use, and the root's background must
        // have the layer layout applyCardStyle expects.
        applyCardStyle(
            view = root,
            radius = ctx.dpToPx(params.radius).toFloat(),
            backgroundColor = ctx.getColorOrFallback(params.moreButtonColor.orEmpty(), R.color.moreButtonColor)
        )
        // With no icon URL the ImageView is left untouched. With an icon size, one converted value
        // serves as both width and height for loadBestUrl; without a size, loadUrl is used.
        params.moreButtonIcon?.let { iconUrl ->
            val picasso = ctx.getAppComponent().pushManager.get()
            val iconSize = params.moreButtonIconSize
            val requestCreator = if (iconSize == null) {
                picasso.loadUrl(iconUrl)
            } else {
                val size = ctx.dpToPx(iconSize)
                picasso.loadBestUrl(iconUrl, size, size)
            }
            requestCreator.into(icon)
        }
        // Only the text size changes here; the text keeps whatever color it already has.
        setTextStyle(
            view = textView,
            textSize = params.moreButtonTextSize,
            textColor = null,
            colorStateList = null
        )
    }

    fun bindRetailerName(textView: TextView, params: MosaicAllShopsV2Params) {
        val ctx = textView.context
        setTextStyle(
            view = textView,
            textSize = params.shopNameTextSize,
            textColor = ctx.getColorOrFallback(params.shopNameTextColor.orEmpty(), R.color.retailerNameTextColor),
            colorStateList = null
        )
    }

    fun bindAllShopsTab(textView: TextView, params: MosaicAllShopsV2Params) {
        val ctx = textView.context
        // The selected entry comes first and the empty state set matches every state. This order
        // lets selected views get the active color while all others fall through to the inactive
        // one.
        val ids = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            ctx.getColorOrFallback(params.titleActiveColor.orEmpty(), R.color.allShopsTabActiveTextColor),
            ctx.getColorOrFallback(params.titleInactiveColor.orEmpty(), R.color.allShopsTabInactiveTextColor)
        )
        setTextStyle(
            view = textView,
            textSize = params.titleTextSize,
            textColor = null,
            colorStateList = ColorStateList(ids, colors)
        )
    }
}
