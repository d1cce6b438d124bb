package app.image

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import android.util.TypedValue
import android.view.View
import androidx.annotation.DimenRes
import app.di.AppComponent3
import com.yandex.mapkit.geometry.Point
import com.zennolix.android.App

/**
 * The application's component; the context may be any context of this app.
 */
fun Context.getAppComponent(): AppComponent3 = (applicationContext as App).getComponent()

val Context.appComponent: AppComponent3
    get() = getAppComponent()

/**
 * Whole pixels for the given density-independent pixels.
 */
fun Resources.dpToPxRes(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()

fun View.dpToPxView(dp: Int): Int = resources.dpToPxRes(dp)

fun Context.dpToPxContext(dp: Int): Int = resources.dpToPxRes(dp)

/**
 * True on screens whose shortest side is at least 600 dp.
 */
fun Resources.isTablet(): Boolean = configuration.smallestScreenWidthDp >= 600

fun Resources.isLandscape(): Boolean = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * The map point of this location.
 */
fun Location.toPoint(): Point = Point(latitude, longitude)

fun Resources.getDimenPixels(@DimenRes id: Int): Int = getDimensionPixelSize(id)

/**
 * Shows the view, or takes it out of the layout.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Shows the view, or makes it invisible while it keeps its place in the layout; with animate the
 * change fades.
 */
fun View.setVisibleOrHidden(visible: Boolean, animate: Boolean = false) {
    val target = if (visible) View.VISIBLE else View.INVISIBLE
    animate().cancel()
    if (!animate || visibility == target) {
        alpha = 1f
        visibility = target
        return
    }
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    } else {
        animate().alpha(0f).withEndAction {
            visibility = View.INVISIBLE
            alpha = 1f
        }
    }
}
