package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

// Converts the entered text to the type of defaultValue; other types keep the default.
class ParseToDefaultTypeB(
    @JvmField val defaultValue: Any
) : Function1<String, Any?> {
    /**
     * Unparsable text gets the 0 passed here; defaultValue is returned only for other types.
     */
    override fun invoke(it: String): Any? = when (defaultValue) {
        is Int -> TextFormatter.parseIntOrDefault(it, 0)
        is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
        is String -> it
        else -> defaultValue
    }
}
