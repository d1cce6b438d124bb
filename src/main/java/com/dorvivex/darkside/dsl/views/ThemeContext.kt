package com.dorvivex.darkside.dsl.views

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Wraps this context into a [ContextThemeWrapper] with the given theme, or returns it unchanged when the theme is 0.
 */
fun Context.withTheme(themeResId: Int): Context = if (themeResId != 0) {
    // Each call creates a new wrapper; this context itself is left unchanged.
    ContextThemeWrapper(this, themeResId)
} else {
    this
}
