/*
 * Resolves a color resource to its ARGB value, using Context.getColor from API 23 (M) and the
 * deprecated Resources.getColor on older versions.
 */
package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.os.Build
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

val sharedValue = TypedValue()
val sharedValueAlt = TypedValue()

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> getColor(colorRes)
    else -> {
        @Suppress("DEPRECATION")
        resources.getColor(colorRes)
    }
}
