/*
 * Derives an ad slot's heights from a promo slot's ratio and dynamic width unit. Unit "cover",
 * "pt" or "%" (any case) selects the default height and marks the slot sticky; otherwise the
 * default is the mosaic width.
 */
package ads

import android.content.res.Resources
import app.build.UiHelpers
import app.image.dpToPxRes
import app.image.getDimenPixels
import com.zennolix.android.dto.Promo
import com.lessy.android.R
import java.util.Locale
import kotlin.math.roundToInt

class PromoSlotSize(slot: Promo.Slot) : CollapsibleAd {
    private val aspectRatio = slot.ratio
    private val isCover = slot.dynamicWidthUnit.toLowerCase(Locale.ROOT) == "cover"
    /**
     * Set only for unit "pt"; the value is rounded and later converted from dp to pixels.
     */
    private val fixedHeight = slot.dynamicWidth.takeIf { slot.dynamicWidthUnit.toLowerCase(Locale.ROOT) == "pt" }?.roundToInt()
    /**
     * Set only for unit "%" with a positive value, clamped to 1..100 and turned into a fraction:
     * 25 gives 0.25, 150 gives 1.0.
     */
    private val percentHeight = slot.dynamicWidth.takeIf { slot.dynamicWidthUnit.toLowerCase(Locale.ROOT) == "%" && it > 0.0 }?.run {
        this.coerceIn(1.0, 100.0) / 100.0
    }
    override val isSticky: Boolean = isCover || fixedHeight != null || percentHeight != null

    override fun getHeightForWidth(res: Resources, width: Int): Int = when {
        // Height follows the ratio, e.g. width 1080 with ratio 1.5 gives 720; a ratio of zero or
        // less uses the fallback dimension.
        aspectRatio > 0.0 -> (width / aspectRatio).toInt()
        else -> res.getDimenPixels(R.dimen.adPlaceholderFallbackHeight)
    }

    override fun getDefaultHeight(res: Resources): Int = when {
        // Cover is checked before the percent and fixed heights, so it wins if several apply.
        isCover -> UiHelpers.getCatalogPicWidth(res)
        percentHeight != null -> (UiHelpers.getMosaicWidth(res) * percentHeight).roundToInt()
        fixedHeight != null -> res.dpToPxRes(fixedHeight)
        else -> UiHelpers.getMosaicWidth(res)
    }
}
