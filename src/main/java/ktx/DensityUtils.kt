package ktx

import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.annotation.Dimension
import androidx.annotation.Px
import kotlin.math.roundToInt

/**
 * Uses system metrics, not an app context's, so per-context overrides do not apply.
 */
private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

/**
 * Convert DP to PX.
 *
 * @param value Value in dp to be converted to px
 * @return Dimension value in px
 */
@Px
fun dpToPx(
    @Dimension(unit = Dimension.DP) value: Float
): Int {
    // toInt truncates: 10.5 dp at density 2.625 is 27.5625, so 27 px.
    return (value * displayMetrics.density).toInt()
}

/**
 * Convert DP to PX.
 *
 * @param value Value in dp to be converted to px
 * @return Dimension value in px
 */
@Px
fun dpToPx(
    @Dimension(unit = Dimension.DP) value: Int
): Int {
    return (value * displayMetrics.density).toInt()
}

/**
 * Convert DP to PX.
 *
 * @param value Value in dp to be converted to px
 * @return Dimension value in px (float)
 */
@Px
fun dpToPxFloat(
    @Dimension(unit = Dimension.DP) value: Float
): Float {
    return value * displayMetrics.density
}

/**
 * Convert DP to PX.
 *
 * @param value Value in dp to be converted to px
 * @return Dimension value in px (float)
 */
@Px
fun dpToPxFloat(
    @Dimension(unit = Dimension.DP) value: Int
): Float {
    return value * displayMetrics.density
}

/**
 * Convert SP to PX.
 *
 * @param value Value in sp to be converted to px
 * @return Dimension value in px
 */
@Px
fun spToPx(
    @Dimension(unit = Dimension.SP) value: Int,
): Float {
    // scaledDensity follows the user's font size setting; unlike dpToPx this returns Float.
    return value * displayMetrics.scaledDensity
}

/**
 * Convert DP to PX, rounded to the nearest pixel.
 *
 * @param value Value in dp to be converted to px
 * @return Dimension value in px
 */
@Px
fun roundDpToPx(
    @Dimension(unit = Dimension.DP) value: Float
): Int {
    return (value * displayMetrics.density).roundToInt()
}
