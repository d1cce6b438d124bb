package com.zennolix.android.ui.common.dev

import app.util.TextFormatter

/**
 * Falls back to 0 for Int and 0L for Long originals.
 */
class LongValueParser(private val original: Any) : (String) -> Any {
    override fun invoke(it: String) = when (original) {
        is Long -> TextFormatter.toIntOrDefault(it, 0).toLong()
        is Int -> TextFormatter.toIntOrDefault(it, 0)
        is String -> it
        else -> original
    }
}
