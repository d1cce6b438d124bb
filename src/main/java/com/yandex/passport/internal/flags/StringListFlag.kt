/*
 * Stores a string list as JSON array text; null or malformed text parses to the default.
 */
package com.yandex.passport.internal.flags

import org.json.JSONArray

class StringListFlag(key: String, defaultValue: List<String>) :
    Flag<List<String>>(key, defaultValue, FlagType.JSON_ARRAY) {
    override fun serialize(value: List<String>?): String? = value?.let {
        JSONArray(value).toString()
    }

    override fun parseValue(value: String?): List<String>? = if (value == null) defaultValue else try {
        JSONArray(value).let { arr ->
            (0 until arr.length()).map { index -> arr.optString(index) }
        }
    } catch (throwable: Exception) {
        defaultValue
    }
}
