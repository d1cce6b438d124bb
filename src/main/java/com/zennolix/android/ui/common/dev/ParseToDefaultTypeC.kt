package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

// Converts the entered text to the type of defaultValue; other types keep the default.
class ParseToDefaultTypeC(
    @JvmField val defaultValue: Any
) : Function1<String, Any?> {
    /**
     * Same conversion as the other parsers; failed numeric parses get the 0 passed here.
     */
    override fun invoke(it: String): Any? = when (defaultValue) {
        is Int -> TextFormatter.parseIntOrDefault(it, 0)
        is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
        is String -> it
        else -> defaultValue
    }
}
