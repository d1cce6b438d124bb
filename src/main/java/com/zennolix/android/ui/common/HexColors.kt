package com.zennolix.android.ui.common

import android.graphics.Color
import androidx.annotation.ColorInt
import app.util.CrashLogger

object HexColors {
  /** Returns null for an empty or unparsable string; leading '#' characters are optional. */
  @ColorInt
  fun parseHexColor(hex: String): Int? {
    var color: Int? = null

    if (hex.isNotEmpty()) {
      CrashLogger.catching {
        // Any run of leading '#' is stripped and exactly one is re-added, so "##fff" and "fff"
        // parse alike.
        color = Color.parseColor("#${hex.trimStart('#')}")
      }
    }

    return color
  }

  fun toHexString(@ColorInt color: Int): String {
    return "#${Integer.toHexString(color)}"
  }
}
