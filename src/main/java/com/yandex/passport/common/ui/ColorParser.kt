package com.yandex.passport.common.ui

import android.graphics.Color

/**
 * Reads colours written as "#RRGGBB" or "#AARRGGBB".
 */
object ColorParser {
    fun parse(value: String): ColorValue = ColorValue(Color.parseColor(value))

    fun toColor(value: ColorValue): Int = value.argb
}
