package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Int default: text parsed with fallback 0. Unrecognised default types return the default,
 * ignoring input.
 * Types other than Long, Int or String ignore the text entirely.
 */
class IntValueParser(private val default: Any) : (String) -> Any {
    override fun invoke(value: String): Any {
        return when (default) {
            is Int -> TextFormatter.parseIntOrDefault(value, 0)
            is Long -> value.toLongOrNull() ?: TextFormatter.parseIntOrDefault(value, 0).toLong()
            is String -> value
            else -> default
        }
    }
}
