/*
 * Stores an int as decimal text; missing or non-numeric text such as "abc" parses to the default.
 */
package com.yandex.passport.internal.flags

class IntFlag(key: String, defaultValue: Int) : Flag<Int>(key, defaultValue, FlagType.INT) {
    override fun serialize(value: Int?): String? {
        return value?.toString()
    }

    override fun parseValue(value: String?) = value?.toIntOrNull() ?: defaultValue
}
