@file:JvmName("ViewExtKt")

package ui.common

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import ui.click.ActionClickListener
import ui.click.ClickThrottle
import ui.click.ThrottleProvider

/**
 * Breadth-first: returns this view if nested scrolling is enabled on it, otherwise the shallowest
 * such descendant, checked in child order.
 */
fun View.findScrollableView(): View? {
    if (ViewCompat.isNestedScrollingEnabled(this)) {
        return this
    } else if (this is ViewGroup) {
        val queue = mutableListOf<ViewGroup>(this)
        while (queue.isNotEmpty()) {
            // Each group's direct children are all checked before any group queued from them, so a
            // shallower match wins.
            val child = queue.removeFirst().findScrollableChild(queue)
            if(child != null)
                return child
        }
    }
    return null
}

private fun ViewGroup.findScrollableChild(queue: MutableList<ViewGroup>): View? {
    val childCount = childCount
    if (childCount > 0) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            // A matching child is returned without looking inside it. A non-matching child group
            // is queued for a later level.
            if (child != null && ViewCompat.isNestedScrollingEnabled(child)) {
                return child
            } else if (child is ViewGroup) {
                queue.add(child)
            }
        }
    }
    return null
}

/**
 * @param layoutRes thе resource ID to inflate
 * @return A loaded view hierarchy.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/** Удобная версия предыдущей, которая сразу присоединяет созданную вьюху к этой [ViewGroup] */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    inflate(layoutRes, true)


/**
 * Finds a view with the given ID in this view's hierarchy or throws [NullPointerException] if there is none.
 *
 * @param id The ID to search for
 */
fun <T : View> View.findRequiredView(@IdRes id: Int): T =
    findViewById<View>(id) as? T ?: throw NullPointerException("Missed required view with id ${resources.getResourceEntryName(id)}")

/** Назначает click-listener вьюхе с указанным R.id */
fun View.setClickListenerById(@IdRes id: Int, runnable: Runnable?) {
    // Throws NullPointerException when no view has the id. If the id has no resource name,
    // building that message throws Resources.NotFoundException instead.
    findRequiredView<View>(id).setMultiClickListener(runnable)
}

fun View.setMultiClickListener(runnable: Runnable?) {
    if(runnable == null) {
        setOnClickListener(null)
    } else {
        // A context that implements ThrottleProvider supplies the throttle. Otherwise each call
        // gets its own new TimeThrottle, which is not shared with other views.
        val throttle = if(context is ThrottleProvider) {
            (context as ThrottleProvider).throttle
        } else {
            ClickThrottle.TimeThrottle()
        }
        setOnClickListener(ActionClickListener(throttle, runnable))
    }
}

/**
 * @see [Context.getStringFormatted]
 */
inline fun View.getStringFormatted(@StringRes stringRes: Int, vararg formatArgs: Any?) =
    context.getStringFormatted(stringRes, *formatArgs)

/**
 * Утилитная версия получения tinted-drawable для вьюхи
 *
 * @see [getTintedDrawable]
 */
fun View.getTintedDrawable(@DrawableRes drawableRes: Int): Drawable? = context.getTintedDrawable(drawableRes)

fun View.hasThemeAttr(@AttrRes attrId: Int): Boolean = context.hasThemeAttr(attrId)

/**
 * @see [Context.getColorCompat]
 */
@ColorInt
inline fun View.getColor(@ColorRes colorId: Int): Int = context.getColorCompat(colorId)
/**
 * @see [Context.getThemeColor]
 */
@ColorInt
inline fun View.getThemeColor(@AttrRes attrId: Int): Int = context.getThemeColor(attrId)
/**
 * @see [Context.getColorStateListCompat]
 */
fun View.getColorStateList(@ColorRes colorId: Int): ColorStateList? = context.getColorStateListCompat(colorId)
/**
 * @see [Resources.getIntArray]
 */
fun View.getIntArray(@ArrayRes colorArrayId: Int): IntArray =
    context.resources.getIntArray(colorArrayId)

/**
 * @see [Context.getDimensionPixelSize]
 */
fun View.getDimensionPixelSize(@DimenRes dimenId: Int): Int = context.getDimensionPixelSize(dimenId)

/**
 * Returns the raw number in the dimen's declared unit, not pixels. Use getDimensionPixelSize for
 * pixels.
 */
fun View.getDimensionFloat(@DimenRes dimenId: Int): Float = context.dimenAsFloat(dimenId)

/**
 * @see [Context.getResources] [Resources.getDisplayMetrics]
 */
val View.getDisplayMetrics: DisplayMetrics
    get() = resources.displayMetrics

/**
 * @see [Context.dpToPx]
 */
fun View.dpToPx(dp: Float): Float = context.dpToPx(dp)

/**
 * @see [Context.getDrawableCompat]
 */
fun View.getDrawable(@DrawableRes drawableRes: Int): Drawable? = context.getDrawableCompat(drawableRes)

/**
 * Drawable attributes resolve against theme instead of this view's context theme.
 */
fun View.getDrawableWithTheme(@DrawableRes drawableRes: Int, theme: Resources.Theme): Drawable? =
    (context.getDrawableWithTheme(drawableRes, theme))

/**
 * @see [Context.requireDrawable]
 */
fun View.requireDrawable(@DrawableRes drawableRes: Int): Drawable = context.requireDrawable(drawableRes)

/**
 * Видна ли вьюха, т.е. равна ли её видимость [View.VISIBLE].
 *
 * @return [Boolean]
 */
val View.isVisible: Boolean
    /**
     * Checks only this view's own flag: INVISIBLE and GONE both read false, and a hidden parent is
     * ignored.
     */
    inline get() = visibility == View.VISIBLE

inline val View.isTouchExplorationEnabled: Boolean
    get() = context.isTouchExplorationEnabled

/**
 * Обертка над [Resources.getQuantityString].
 *
 * @param id The desired resource identifier, as used in [R] and by Resources.
 * @param quantity The number used to get the correct string for the current language's plural rules.
 * @param formatArgs The format arguments that will be used for substitution.
 *
 * @return String The string data associated with the resource, stripped of styled text information.
 */
fun View.getQuantityString(
        @PluralsRes id: Int,
        quantity: Int,
        vararg formatArgs: Any
): String = context.getQuantityString(id, quantity, *formatArgs)

/**
 * Falls back to fallBackResId when the plural lookup throws. See
 * Context.getQuantityStringOrDefault.
 */
internal fun View.getQuantityStringOrDefault(
        @PluralsRes id: Int,
        @StringRes fallBackResId: Int,
        quantity: Int,
        vararg formatArgs: Any,
): String = context.getQuantityStringOrDefault(id, fallBackResId, quantity, *formatArgs)

/**
 * Оболочка для [View.setVisibility]
 */
inline fun View.setVisible(value: Boolean) {
    // false means GONE, not INVISIBLE, so the view also stops taking layout space.
    this.visibility = if(value) View.VISIBLE else View.GONE
}

/**
 * @see [Context.spToPx]
 */
fun View.spToPx(sp: Float): Float = context.spToPx(sp)

/** @see [Context.getStringResource] */
fun View.getString(@StringRes stringRes: Int): String = context.getStringResource(stringRes)
