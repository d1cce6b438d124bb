/*
 * Sets a view's bottom padding, in pixels or from a dimension resource, and keeps its other three
 * paddings as they are.
 */
package com.yandex.passport.internal.ui.util

import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Px

internal fun View.setPaddingFromDimen(@DimenRes dimen: Int) {
    // toInt drops the fractional part, so 12.75 px becomes 12.
    val paddingBottom = resources.getDimension(dimen).toInt()
    setBottomPadding(paddingBottom)
}

internal fun View.setBottomPadding(@Px paddingBottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}
