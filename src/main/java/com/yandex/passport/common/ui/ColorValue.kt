package com.yandex.passport.common.ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A colour as one ARGB int.
 */
@JvmInline
value class ColorValue(val argb: Int) {
    companion object {
        fun fromResource(context: Context, @ColorRes res: Int): ColorValue = ColorValue(ContextCompat.getColor(context, res))
    }
}
