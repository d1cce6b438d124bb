package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Long default: text parsed with fallback 0, widened. Other default types return the default.
 * Falls back to 0 for Int and 0L for Long originals.
 */
class LongValueParser(private val default: Any) : (String) -> Any {
    override fun invoke(it: String): Any {
        return when (default) {
            is Int -> TextFormatter.parseIntOrDefault(it, 0)
            is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
            is String -> it
            else -> default
        }
    }
}
