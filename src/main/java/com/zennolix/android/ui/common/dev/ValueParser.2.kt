package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Parses text to the original's type; Long values are parsed through Int.
 */
class ValueParser(private val original: Any) : (String) -> Any {
    override fun invoke(it: String) = when (original) {
        is Long -> TextFormatter.toIntOrDefault(it, 0).toLong()
        is Int -> TextFormatter.toIntOrDefault(it, 0)
        is String -> it
        else -> original
    }
}
