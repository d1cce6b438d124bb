package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

// Converts the entered text to the type of defaultValue; other types keep the default.
class ParseToDefaultTypeA(
    @JvmField val defaultValue: Any
) : Function1<String, Any?> {
    /**
     * The parse fallback passed here is 0, not defaultValue; a Long reuses the Int parse.
     */
    override fun invoke(it: String): Any? = when (defaultValue) {
        is Int -> TextFormatter.parseIntOrDefault(it, 0)
        is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
        is String -> it
        else -> defaultValue
    }
}
