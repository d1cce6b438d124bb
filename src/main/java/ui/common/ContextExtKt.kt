package ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.accessibility.AccessibilityManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import logging.ErrorLogger
import ui.theme.AttributeBinder

/**
 * Returns the raw value of the given dimension in its declared unit, without converting it to pixels.
 *
 * @param dimenId The desired dimension.
 */
fun Context.dimenAsFloat(@DimenRes dimenId: Int): Float {
    val outValue = TypedValue()
    // resolveRefs = true follows a dimen that points at another resource down to its final value.
    resources.getValue(dimenId, outValue, true)
    // complexToFloat keeps only the number and drops the unit, so 16dp gives 16f and 12sp gives
    // 12f on any screen.
    return TypedValue.complexToFloat(outValue.data)
}

/**
 * Returns the drawable for the given resource ID or throws [NullPointerException] if it cannot be loaded.
 */
fun Context.requireDrawable(@DrawableRes drawableRes: Int): Drawable =
    getDrawableCompat(drawableRes)
        ?: throw NullPointerException("Missed required drawable with id ${resources.getResourceEntryName(drawableRes)}")

val Context.isTouchExplorationEnabled: Boolean
    get() {
        // A missing accessibility service counts as touch exploration being off.
        val accessibilityManager =
            getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
                ?: return false
        // Touch exploration is reported only while accessibility as a whole is also enabled.
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

/**
 * Any exception from the plural lookup or its formatting is logged and replaced by the fallback
 * string, formatted with the same arguments. An exception from the fallback itself is not caught.
 */
internal fun Context.getQuantityStringOrDefault(
    @PluralsRes id: Int,
    @StringRes fallBackResId: Int,
    quantity: Int, vararg formatArgs: Any,
): String = try {
        getQuantityString(id, quantity, *formatArgs)
    } catch(e: Exception) {
        ErrorLogger.log(e, "Error while getQuantityString")
        // The success branch never yields null, so the elvis below runs only after a caught
        // exception.
        null
    } ?: getStringFormatted(fallBackResId, *formatArgs)

fun Context.hasThemeAttr(@AttrRes attrId: Int): Boolean =
    AttributeBinder.hasAttr(this, attrId)

/**
 * Returns a color associated with a particular resource ID and styled for the current theme.
 *
 */
@ColorInt
fun Context.getColorCompat(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)


/**
 * Получить значение цвета, используя Theme Attribute Id
 */
@ColorInt
fun Context.getThemeColor(@AttrRes attrId: Int): Int = AttributeBinder.getColorAttr(this, attrId)

/**
 * Returns a color state list associated with a particular resource ID. Starting in
 * Version 23, the color state list may include themeable attributes.
 *
 */
fun Context.getColorStateListCompat(@ColorRes colorId: Int): ColorStateList? =
    ContextCompat.getColorStateList(this, colorId)


/**
 * @see [android.content.res.Resources.getDimensionPixelSize]
 */
@Px
fun Context.getDimensionPixelSize(@DimenRes dimenId: Int): Int = resources.getDimensionPixelSize(dimenId)


/**
 * Utility function to convert from dps to arbitrary pixels with display metrics
 */
internal fun Context.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )

/**
 * Return a drawable object associated with a particular resource ID and styled for
 * the current theme.
 * @throws Resources.NotFoundException throws this exception if the given ID does not exist.
 */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)

/**
 * The theme wrapper makes attribute references inside the drawable resolve against the given theme
 * rather than this context's theme.
 */
fun Context.getDrawableWithTheme(@DrawableRes drawableRes: Int, theme: Resources.Theme): Drawable? =
    AppCompatResources.getDrawable(
        ContextThemeWrapper(this, theme),
        drawableRes
    )

/**
 * quantity only picks the plural form. To show the number, it must also be passed in formatArgs.
 */
internal fun Context.getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
    resources.getQuantityString(id, quantity, *formatArgs)

/**
 * Utility function to convert from sp to arbitrary pixels with display metrics
 */
internal fun Context.spToPx(sp: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        resources.displayMetrics
    )

/**
 * @return The string data associated with the resource, stripped of styled text information.
 */
fun Context.getStringResource(@StringRes stringRes: Int): String = getString(stringRes)

/**
 * Возвращает отформатированную строку, подставив в форматные места аргументы.
 * @see [Context.getString]
 */
fun Context.getStringFormatted(@StringRes stringRes: Int, vararg formatArgs: Any?): String =
    getString(stringRes, *formatArgs)

/**
 * Returns a mutated drawable wrapped with [DrawableCompat.wrap], so it can be tinted
 * independently, or null if it cannot be loaded.
 */
fun Context.getTintedDrawable(@DrawableRes drawableRes: Int): Drawable? {
    val drawable = getDrawableCompat(drawableRes)
    // mutate() comes first so tinting this copy does not change other drawables loaded from the
    // same resource, which share state.
    return drawable?.let { DrawableCompat.wrap(it.mutate()) }
}
