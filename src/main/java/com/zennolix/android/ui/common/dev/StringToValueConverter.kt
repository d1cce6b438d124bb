package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

// Parses the entered text into the type of the current value
class StringToValueConverter(private val defaultValue: Any?) : (String) -> Any? {
    override fun invoke(input: String): Any? {
        // Unparsable numbers become 0, e.g. "abc" with a Long default gives 0L; other types keep
        // the default.
        return when (defaultValue) {
            is Long -> TextFormatter.parseIntOrDefault(input, 0).toLong()
            is Int -> TextFormatter.parseIntOrDefault(input, 0)
            is String -> input
            else -> defaultValue
        }
    }
}
