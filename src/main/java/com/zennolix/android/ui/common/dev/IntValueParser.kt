package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Int default: text parsed with fallback 0. Unrecognised default types return the default,
 * ignoring input.
 */
class IntValueParser(private val default: Any) : (String) -> Any {
    override fun invoke(value: String): Any {
        // parsed results are cast to Int
        return when (default) {
            is Int -> TextFormatter.parseIntOrDefault(value, 0)
            is Long -> TextFormatter.parseIntOrDefault(value, 0).toLong() as Any as Int
            is String -> value as Any as Int
            else -> default
        }
    }
}
