/*
 * Adds Android view extensions: click and long-click handlers that launch suspend lambdas in
 * activity().coroutineScope, and setters for text, colors, fonts and backgrounds whose property
 * getters throw, which makes them write-only.
 */
package com.dorvivex.darkside.dsl.views

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.launch
import ktx.activity
import ktx.coroutineScope

/**
 * Each click launches a separate coroutine, and earlier ones are not cancelled.
 */
fun View.onClick(value: suspend () -> Unit) =
    setOnClickListener { launchOnClick(value) }

fun View.onLongClick(value: suspend () -> Unit) =
    setOnLongClickListener { launchOnLongClick(value) }

/**
 * Keeps the current multiplier, so value 4f with multiplier 1.2 calls setLineSpacing(4f, 1.2f).
 */
fun TextView.setLineSpacingAdd(value: Float) = setLineSpacing(value, lineSpacingMultiplier)

fun TextView.setFontResource(fontId: Int) {
    setTypeface(ResourcesCompat.getFont(context, fontId))
}

@Suppress("DEPRECATION")
fun TextView.setTextColorResource(colorId: Int) {
    val r = context.resources

    // The two-argument getColor exists only from API 23, so older versions use the deprecated
    // overload.
    val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        r.getColor(colorId, null)
    } else {
        r.getColor(colorId)
    }
    setTextColor(color)
}

var View.backgroundColor: Int
    /**
     * Reading throws NotImplementedError, as do the other deprecated getters here.
     */
    @Deprecated("Not supported") get() = throw NotImplementedError()
    set(@ColorInt value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    @Deprecated("Not supported") get() = throw NotImplementedError()
    set(@ColorRes value) {
        // The color is resolved with a null theme.
        val color = ResourcesCompat.getColor(resources, value, null)
        setBackgroundColor(color)
    }

var View.backgroundResource: Int
    @Deprecated("Not supported") get() = throw NotImplementedError()
    set(@DrawableRes value) = setBackgroundResource(value)

private fun View.launchOnClick(value: suspend () -> Unit) {
    this@launchOnClick.activity().coroutineScope.launch { value() }
}

private fun View.launchOnLongClick(value: suspend () -> Unit): Boolean {
    this@launchOnLongClick.activity().coroutineScope.launch { value() }
    // Returning true consumes the long click without waiting for the coroutine.
    return true
}

var TextView.textResource: Int
    @Deprecated("Not supported") get() = throw NotImplementedError()
    set(value) = setText(value)

var TextView.textColor: Int
    @Deprecated("Not supported") get() = throw NotImplementedError()
    set(@ColorInt value) = setTextColor(value)
