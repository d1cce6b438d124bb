/*
 * Groups stateless helpers for screen sizing, resource lookup, rounded backgrounds and static map
 * URLs, each working only from its arguments and the given Context or Resources.
 */
package app.build

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.util.DisplayMetrics
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import com.zennolix.android.AndroidLocation
import com.lessy.android.R
import app.image.dpToPxRes
import app.image.getDimenPixels
import okhttp3.Protocol
import kotlin.math.roundToInt

object UiHelpers {

    val protocols : List<Protocol> = listOf(Protocol.HTTP_1_1, Protocol.HTTP_2)

    fun getCatalogPicWidth(res: Resources): Int =
        res.getDimenPixels(R.dimen.catalogPicWidth)

    /**
     * 81.25% of the screen width, rounded, capped by dpToPxRes(480); a 1080 px wide screen gives
     * 878 px before the cap.
     */
    fun getMosaicWidth(res: Resources): Int =
        (0.8125f * res.displayMetrics.widthPixels).roundToInt().coerceAtMost(
            res.dpToPxRes(480)
        )

    fun getOffersSubtitle(res: Resources, count: Int): String {
        // Zero gets its own string instead of the plural resource.
        return if (count == 0) {
            res.getString(R.string.otherNoOffers)
        } else {
            res.getQuantityString(R.plurals.mosaicCatalogOffersCountSubtitle, count, count)
        }
    }

    fun getRawResourceUri(ctx: Context, filename: String): Uri? {
        val id = findRawResourceId(ctx, filename)
        return if (id != null) Uri.parse("android.resource://${ctx.packageName}/$id") else null
    }

    /**
     * getIdentifier returns 0 for an unknown name, mapped to null so getRawResourceUri returns
     * null.
     */
    private fun findRawResourceId(ctx: Context, filename: String): Int? =
        ctx.resources.getIdentifier(filename, "raw", ctx.packageName).takeIf { it != 0 }

    fun createRoundedBackground(radius: Int, color: Int): Drawable {
        val r = radius.toFloat()
        // Eight values give the x and y radius of each of the four corners; null inset and inner
        // radii make a filled shape.
        val outerR = floatArrayOf(r, r, r, r, r, r, r, r)
        val drawable = ShapeDrawable(RoundRectShape(outerR, null, null))
        drawable.paint.isAntiAlias = true
        drawable.paint.color = color
        return drawable
    }

    fun buildStaticMapUrl(
        size: Int,
        densityDpi: Int,
        loc: AndroidLocation,
        isRealLocation: Boolean
    ): String {
        // Each test is strictly greater-than, so density 420 passes XHIGH (320) and gets 3, while
        // exactly 320 gets 2.
        val scale = when {
            densityDpi > DisplayMetrics.DENSITY_XXHIGH -> "4"
            densityDpi > DisplayMetrics.DENSITY_XHIGH -> "3"
            densityDpi > DisplayMetrics.DENSITY_HIGH -> "2"
            densityDpi > DisplayMetrics.DENSITY_MEDIUM -> "1.5"
            else -> "1"
        }
        // Requests 1.4 times the size per side, capped at 2000; 600 gives 840, 1500 gives 2000.
        val w = size.let { (it * 1.4).toInt().coerceAtMost(2000) }
        // Closer zoom for a real position, a wide view otherwise.
        val zoom = if (isRealLocation) 14 else 8
        return "https://static-maps.yandex.ru/1.x/" +
                "?l=map" +
                "&ll=${loc.longitude},${loc.latitude}" +
                "&size=${w},${w}" +
                "&scale=" + scale +
                "&z=$zoom" +
                "&&key=YOUR_STATIC_MAPS_API_KEY"
    }

    fun loadDecelerateInterpolator(ctx: Context): Interpolator =
        AnimationUtils.loadInterpolator(ctx, android.R.anim.decelerate_interpolator)

}
