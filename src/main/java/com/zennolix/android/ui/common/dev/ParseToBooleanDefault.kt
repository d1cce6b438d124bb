package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

// Converts the entered text to the type of defaultValue; other types, booleans too, keep the default.
class ParseToBooleanDefault(
    @JvmField val defaultValue: Any
) : Function1<String, Any?> {
    /**
     * Despite the name, a Boolean default is returned unchanged and the entered text is ignored.
     */
    override fun invoke(it: String): Any? {
        return when (defaultValue) {
            is Int -> TextFormatter.parseIntOrDefault(it, 0)
            is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
            is String -> it
            else -> defaultValue
        }
    }
}
