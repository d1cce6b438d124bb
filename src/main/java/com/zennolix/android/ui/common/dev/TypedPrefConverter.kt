/*
 * Converts entered text to the type of defaultValue: for Long or Int it parses the text through
 * parseIntOrDefault with 0, widening to Long where needed.
 */
package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

class TypedPrefConverter(private val defaultValue: Any) : (String) -> Any? {
    override fun invoke(it: String): Any? {
        // A String default returns the text unchanged; any other default type ignores the text and
        // returns defaultValue itself.
        return when (defaultValue) {
            is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
            is Int -> TextFormatter.parseIntOrDefault(it, 0)
            is String -> it
            else -> defaultValue
        }
    }
}
