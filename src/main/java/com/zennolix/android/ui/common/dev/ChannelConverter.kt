/*
 * Turns entered text into a value of the same type as defaultValue: a Long from the trimmed text,
 * an Int through TextFormatter, the text itself for a String, or defaultValue unchanged for any
 * other type.
 */
package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

class ChannelConverter(private val defaultValue: Any?) : (String) -> Any? {
    override fun invoke(input: String): Any? {
        // For a Long default, " 42 " gives 42L, while "abc" or a number too big for Long gives 0L.
        return when (defaultValue) {
            is Long -> input.trim().toLongOrNull() ?: 0L
            is Int -> TextFormatter.parseIntOrDefault(input, 0)
            is String -> input
            else -> defaultValue
        }
    }
}
