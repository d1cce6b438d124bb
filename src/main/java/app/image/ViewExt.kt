package app.image

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.location.Location
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import com.yandex.mapkit.geometry.Point
import app.mosaic.BaseBlock

/**
 * Whole pixels for the given density-independent pixels.
 */
fun Resources.dpToPxRes(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()

fun View.dpToPxRes(dp: Int): Int = resources.dpToPxRes(dp)

fun Context.dpToPxRes(dp: Int): Int = resources.dpToPxRes(dp)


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

@ColorInt
fun Resources.getResourceColor(@ColorRes id: Int): Int = ResourcesCompat.getColor(this, id, null)

@ColorInt
fun View.getViewColor(@ColorRes id: Int): Int = resources.getResourceColor(id)

@ColorInt
fun Context.getContextColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * The color with its alpha replaced; alpha runs from 0 to 1.
 */
@ColorInt
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).toInt())

fun Resources.getDrawableCompat(@DrawableRes id: Int): Drawable? = ResourcesCompat.getDrawable(this, id, null)

/**
 * The drawable tinted with the given color resource; 0 leaves it as drawn.
 */
fun Resources.getTintedVectorDrawable(@DrawableRes id: Int, @ColorRes tint: Int = 0): Drawable? =
    getDrawableCompat(id)?.mutate()?.also { if (tint != 0) it.setTint(getResourceColor(tint)) }

fun ImageView.setImageVectorDrawable(@DrawableRes id: Int, @ColorRes tint: Int) {
    setImageDrawable(resources.getTintedVectorDrawable(id, tint))
}

fun TextView.setEndIcon(@DrawableRes id: Int, @ColorRes tint: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getTintedVectorDrawable(id, tint), null)
}

fun Drawable.tintDrawableColor(res: Resources, @ColorRes id: Int) {
    mutate().setTint(res.getResourceColor(id))
}

fun View.getViewDimenPixels(@DimenRes id: Int): Int = resources.getDimenPixels(id)

fun Resources.pxToDp(px: Int): Int = (px / displayMetrics.density).toInt()

fun Resources.getScreenWidth(): Int = displayMetrics.widthPixels

fun Context.getScreenWidth(): Int = resources.getScreenWidth()

fun Resources.getShortAnimDuration(): Long = getInteger(android.R.integer.config_shortAnimTime).toLong()

fun Resources.getLongAnimDuration(): Long = getInteger(android.R.integer.config_longAnimTime).toLong()

fun Context.inflater(): LayoutInflater = LayoutInflater.from(this)

fun View.inflater(): LayoutInflater = context.inflater()

/**
 * Inflates the layout into this group; by default the new view is returned without being added.
 */
fun ViewGroup.inflateLayout(@LayoutRes id: Int, attachToRoot: Boolean = false): View =
    inflater().inflate(id, this, attachToRoot)

fun Context.inflate(@LayoutRes id: Int): View = inflater().inflate(id, null)

fun TextView.applyTextStyle(@StyleRes id: Int) {
    TextViewCompat.setTextAppearance(this, id)
}

fun RemoteViews.setViewVisible(@IdRes id: Int, visible: Boolean) =
    setViewVisibility(id, if (visible) View.VISIBLE else View.GONE)

/**
 * Hides the view: it keeps its place in the layout when invisible is set, else it is taken out.
 */
fun View.setHiddenOrGone(invisible: Boolean = false) {
    visibility = if (invisible) View.INVISIBLE else View.GONE
}

/**
 * Shows or hides the view through the transition, over the short animation time. When fade is set
 * a plain fade is used instead. A hidden view leaves the layout when the animation ends; the
 * caller may add to the returned animator.
 */
fun View.animateVisibility(
    visible: Boolean,
    fade: Boolean = false,
    transition: ViewTransition = ViewTransition.Fade,
): ViewPropertyAnimator {
    val action = if (fade) ViewTransition.Fade else transition
    animate().cancel()
    val appearing = visible && visibility != View.VISIBLE
    if (visible) {
        visibility = View.VISIBLE
    }
    val animator = animate().setDuration(resources.getShortAnimDuration())
    if (visible && !appearing) {
        return animator.alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
    }
    return action.animateAction(this, animator, visible).withEndAction {
        if (!visible) {
            visibility = View.GONE
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            translationX = 0f
            translationY = 0f
        }
    }
}

fun View.setPaddingAll(padding: Int) = setPadding(padding, padding, padding, padding)

/**
 * Sets the given paddings; the others stay.
 */
fun View.setPaddings(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom,
) = setPadding(left, top, right, bottom)

/**
 * Sets the given margins; the others stay. Does nothing without margin layout params.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin,
    )
    layoutParams = params
}

/**
 * Keeps the view at most the given width and centers it, through equal side margins of at least
 * minMarginDp.
 */
fun View.centerWithWidthDp(widthDp: Int, minMarginDp: Int = 0) {
    val side = ((resources.getScreenWidth() - dpToPxRes(widthDp)) / 2).coerceAtLeast(dpToPxRes(minMarginDp))
    setMargins(left = side, right = side)
}

fun View.setElevationInt(elevation: Int) {
    this.elevation = elevation.toFloat()
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Outlines the view as a rectangle with the given corner radius in pixels.
 */
fun roundedOutlineProvider(radius: Number): ViewOutlineProvider = object : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}

/**
 * A rectangle whose corners (top-left, top-right, bottom-right, bottom-left) are rounded by rx, ry
 * where their flag is set.
 */
fun roundedPath(
    left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float,
    topLeft: Boolean, topRight: Boolean, bottomRight: Boolean, bottomLeft: Boolean,
): Path {
    fun radii(rounded: Boolean) = if (rounded) floatArrayOf(rx, ry) else floatArrayOf(0f, 0f)
    val corners = radii(topLeft) + radii(topRight) + radii(bottomRight) + radii(bottomLeft)
    return Path().apply { addRoundRect(left, top, right, bottom, corners, Path.Direction.CW) }
}

fun View.setKeyboardVisible(visible: Boolean) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (visible) {
        requestFocus()
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    } else {
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun Context.showToast(text: CharSequence, long: Boolean = false) {
    Toast.makeText(this, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes id: Int, long: Boolean = false) = showToast(getText(id), long)

fun Context.copyToClipboard(text: String, label: String = "") {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * Names the view for UI tests; the slug is read back as its content description.
 */
fun View.setTestIdFromSlug(slug: String) {
    contentDescription = slug
}

fun View.clearTestId() {
    contentDescription = null
}

/**
 * The constant stored under the key by its ordinal, or null when the key is absent.
 */
fun <T : Enum<*>> Bundle.getEnumArg(key: String, values: Array<T>): T? =
    if (containsKey(key)) values.getOrNull(getInt(key)) else null

/**
 * Adds an item whose id is its title resource (menu.findItem(title) finds it again), with the icon,
 * the show-as-action flags and the order given; a click runs action.
 */
fun Menu.addMenuItem(
    res: Resources,
    @StringRes title: Int,
    @DrawableRes icon: Int,
    showAsAction: Int,
    order: Int = Menu.NONE,
    action: () -> Unit
): MenuItem = add(Menu.NONE, title, order, res.getString(title)).apply {
    setIcon(res.getDrawableCompat(icon))
    setShowAsAction(showAsAction)
    setOnMenuItemClickListener {
        action()
        true
    }
}

/**
 * The dimension resource in density-independent pixels.
 */
fun Resources.getDimenDp(@DimenRes id: Int): Int = pxToDp(getDimensionPixelSize(id))

/**
 * Height of the system status bar in pixels, 0 where the platform gives none.
 */
fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/**
 * Names the block's root view for UI tests by the block's id.
 */
fun View.setRootTestId(block: BaseBlock) = setTestIdFromSlug(block.id)

/**
 * The drawable with the given intrinsic size, so that compound drawables keep it.
 */
fun Drawable.withFixedSize(width: Int, height: Int): Drawable =
    LayerDrawable(arrayOf(this)).apply { setLayerSize(0, width, height) }

/**
 * Lets the user edit or press the view, or not.
 */
fun View.setEditable(editable: Boolean) {
    isEnabled = editable
    isFocusable = editable
    isFocusableInTouchMode = editable
}
