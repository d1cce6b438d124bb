/*
 * Converts typed text to the type of an original value. Long and Int go through
 * TextFormatter.parseIntOrDefault with default 0, and a Long takes the Int result widened. Strings
 * pass through, and any other type returns the original unchanged, ignoring the text.
 */
package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

class ValueConverter(private val original: Any) : ((String) -> Any) {
    override fun invoke(it: String): Any =
            when (original) {
                is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
                is Int -> TextFormatter.parseIntOrDefault(it, 0)
                is String -> it
                else -> original
            }
}
