package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Long default: text parsed with fallback 0. Other default types ignore input, returning default.
 * Parses text to the original's type; Long values are parsed through Int.
 */
class ValueParser(private val default: Any) : (String) -> Any {
    override fun invoke(value: String): Any {
        return when (default) {
            is Long -> TextFormatter.parseIntOrDefault(value, 0).toLong()
            is Int -> TextFormatter.parseIntOrDefault(value, 0)
            is String -> value
            else -> default
        }
    }
}
