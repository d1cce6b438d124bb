/*
 * Converts edited text into a value of the same type as the default, so a typed preference keeps
 * its type.
 */
package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

class PauseTimeValueParser(private val default: Any) : (String) -> Any {
    /**
     * For example, a default of 5L with text "12" gives 12L, and a String default returns the text
     * unchanged. Any other default type, such as Boolean, is returned as it is.
     */
    override fun invoke(value: String): Any {
        // parsed results keep the default's type
        return when (default) {
            is Long -> TextFormatter.parseIntOrDefault(value, 0).toLong()
            is Int -> TextFormatter.parseIntOrDefault(value, 0)
            is String -> value
            else -> default
        }
    }
}
