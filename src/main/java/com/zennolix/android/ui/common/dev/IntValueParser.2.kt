package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Types other than Long, Int or String ignore the text entirely.
 */
class IntValueParser(private val original: Any) : (String) -> Any {
    override fun invoke(it: String) = when (original) {
        is Long -> TextFormatter.toIntOrDefault(it, 0).toLong()
        is Int -> TextFormatter.toIntOrDefault(it, 0)
        is String -> it
        else -> original
    }
}
