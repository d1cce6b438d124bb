/*
 * Maps a boolean flag to the strings "1" and "0"; any other stored string, including null, parses
 * back to the default.
 */
package com.yandex.passport.internal.flags

class BooleanFlag(key: String, defaultValue: Boolean) : Flag<Boolean>(key, defaultValue, FlagType.BOOLEAN) {
    override fun serialize(value: Boolean?): String? = when (value) {
        null -> null
        true -> "1"
        false -> "0"
    }

    override fun parseValue(value: String?): Boolean = when (value) {
        "1" -> true
        "0" -> false
        else -> defaultValue
    }
}
