package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Long default: text parsed with fallback 0, widened. Unrecognised default types return the
 * default unchanged.
 */
class PauseTimeValueParser(private val default: Any) : (String) -> Any {
    override fun invoke(value: String): Any {
        // parsed results are cast to Long
        return when (default) {
            is Long -> TextFormatter.parseIntOrDefault(value, 0).toLong()
            is Int -> TextFormatter.parseIntOrDefault(value, 0) as Any as Long
            is String -> value as Any as Long
            else -> default
        }
    }
}
