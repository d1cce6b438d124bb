/*
 * Theme extensions that resolve an attribute, following references, and fall back to a default
 * when the theme does not define it.
 */
package com.yandex.payment.sdk.utils

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

fun Resources.Theme.resolveAttribute(@AttrRes attr: Int): TypedValue? {
    val value = TypedValue()
    return if (this.resolveAttribute(attr, value, true)) {
        value
    } else {
        null
    }
}

/**
 * Any non-zero data counts as true.
 */
fun Resources.Theme.resolveBoolean(@AttrRes attr: Int, defValue: Boolean = false): Boolean =
    resolveAttribute(attr)?.let { it.data != 0 } ?: defValue

/**
 * Returns the raw data word without checking the value's type.
 */
@ColorInt
fun Resources.Theme.resolveColor(@AttrRes attr: Int, @ColorInt defColor: Int): Int =
    resolveAttribute(attr)?.data ?: defColor

fun Resources.Theme.resolveResourceId(@AttrRes attr: Int, defResourceId: Int = 0): Int =
    resolveAttribute(attr)?.resourceId ?: defResourceId
