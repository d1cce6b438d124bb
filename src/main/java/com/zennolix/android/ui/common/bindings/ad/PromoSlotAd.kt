/*
 * Describes one promo slot as a banner ad and turns its size and position settings into views
 * placed inside a RelativeLayout. computeDimension converts each size or offset to pixels, from
 * either a percentage of the viewport or dp. createImageView and createLottieView share the same
 * layout params and start hidden. slideDirection, getBottomOffset, animationConfig and
 * formatForDensity expose further slot settings to callers.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import ads.BannerAd2
import app.image.ViewTransition
import app.image.dpToPxRes
import app.impressions.MetricsTrackingTraits
import app.util.ImageDensityPicker
import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.views.AdFloaterLottieConfig

class PromoSlotAd private constructor(private val slot: Promo.Slot) : BannerAd2 {
    companion object {
        /**
         * Only the first slot is used, and an empty list gives null.
         */
        fun fromSlots(slots: List<Promo.Slot>) = slots.firstOrNull()?.let(::PromoSlotAd)
    }

    private fun buildLayoutParams(context: Context, viewPortWidth: Int, viewPortHeight: Int): RelativeLayout.LayoutParams {
        val width = computeDimension(context, slot.size.width, slot.size.unit, viewPortWidth)
        val height = computeDimension(context, slot.size.height, slot.size.unit, viewPortHeight)
        return RelativeLayout.LayoutParams(width, height).apply {
            // Only "left" and "center" are matched exactly. Any other value, including an unknown
            // one, aligns right with a right margin. A centered slot gets no margin.
            when (slot.hPosition.align) {
                "left" -> {
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    leftMargin = computeDimension(context, slot.hPosition.offset, slot.hPosition.unit, viewPortWidth)
                }
                "center" -> addRule(RelativeLayout.CENTER_HORIZONTAL)
                else -> {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = computeDimension(context, slot.hPosition.offset, slot.hPosition.unit, viewPortWidth)
                }
            }
            // Vertical placement follows the same pattern: anything other than "top" or "center"
            // is pinned to the bottom with a bottom margin.
            when (slot.vPosition.align) {
                "top" -> {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    topMargin = computeDimension(context, slot.vPosition.offset, slot.vPosition.unit, viewPortHeight)
                }
                "center" -> addRule(RelativeLayout.CENTER_VERTICAL)
                else -> {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = computeDimension(context, slot.vPosition.offset, slot.vPosition.unit, viewPortHeight)
                }
            }
        }
    }

    // "%" values are relative to the viewport, anything else is treated as dp
    private fun computeDimension(context: Context, value: Int, unit: String, viewPortValue: Int): Int {
        // With unit "%", a value of 50 on a 1080 px viewport gives 1080 * 50 = 54000, then / 100f
        // = 540.0, then 540. Fractions are truncated, so 33 on 1079 px gives 356.
        return when (unit) {
            "%" -> (viewPortValue * value / 100f).toInt()
            else -> context.resources.dpToPxRes(value)
        }
    }

    /**
     * A left-aligned slot slides right and a right-aligned slot slides left. Center or any unknown
     * value gives null, even though buildLayoutParams places unknown values on the right.
     */
    val slideDirection: ViewTransition?
        get() = when (slot.hPosition.align) {
            "left" -> ViewTransition.SlideToRight
            "right" -> ViewTransition.SlideToLeft
            else -> null
        }

    /**
     * For "bottom" only, this returns offset plus height in pixels, so 10% and 20% of a 2000 px
     * viewport give 200 + 400 = 600. Unknown values are laid out at the bottom but still return
     * null here.
     */
    fun getBottomOffset(context: Context, viewPortHeight: Int): Int? {
        return if (slot.vPosition.align == "bottom") computeDimension(context, slot.vPosition.offset, slot.vPosition.unit, viewPortHeight) +
                computeDimension(context, slot.size.height, slot.size.unit, viewPortHeight) else null
    }

    override val trackingTraits: MetricsTrackingTraits
        get() = BannerAd2.Factory.defaultTraits()

    fun formatForDensity(displayDensityFloat: Float): String {
        // Picks one of the slot's images for the display density via ImageDensityPicker.
        return ImageDensityPicker.pickImage(displayDensityFloat, slot.images)
    }

    /**
     * The view is stretched with FIT_XY to the slot size and stays GONE until a caller changes its
     * visibility.
     */
    fun createImageView(context: Context, viewPortWidth: Int, viewPortHeight: Int): AppCompatImageView {
        return AppCompatImageView(context).apply {
            layoutParams = buildLayoutParams(context, viewPortWidth, viewPortHeight)
            scaleType = ImageView.ScaleType.FIT_XY
            visibility = View.GONE
        }
    }

    fun createLottieView(context: Context, viewPortWidth: Int, viewPortHeight: Int, config: AdFloaterLottieConfig): LottieAnimationView {
        return LottieAnimationView(context).apply {
            layoutParams = buildLayoutParams(context, viewPortWidth, viewPortHeight)
            scaleType = ImageView.ScaleType.FIT_XY
            visibility = View.GONE
            repeatCount = config.repeatCount
            // Repeat count and mode come from the passed config, which callers can get from
            // animationConfig.
            repeatMode = config.repeatMode
        }
    }

    /**
     * This is null when the slot has no lottie animation or its URL is empty.
     */
    val animationConfig: AdFloaterLottieConfig?
        get() = slot.animation?.lottie?.let {
            if (it.url.isNotEmpty()) {
                AdFloaterLottieConfig.fromLottie(it)
            } else {
                null
            }
        }
}
