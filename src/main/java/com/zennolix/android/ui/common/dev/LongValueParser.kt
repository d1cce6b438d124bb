package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Long default: text parsed with fallback 0, widened. Other default types return the default.
 */
class LongValueParser(private val default: Any) : (String) -> Any {
    override fun invoke(it: String): Any {
        // parsed results are cast to Long
        return when (default) {
            is Int -> TextFormatter.parseIntOrDefault(it, 0) as Any as Long
            is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
            is String -> it as Any as Long
            else -> default
        }
    }
}
