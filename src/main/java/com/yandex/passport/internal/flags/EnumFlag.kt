/*
 * Stores an enum value as its ordinal, so reordering the constants changes what stored values
 * mean. Non-numeric or out-of-range text, such as "5" with three values, parses to the default.
 */
package com.yandex.passport.internal.flags

class EnumFlag<T : Enum<T>>(key: String, defaultValue: T, val values: Array<T>) :
    Flag<T>(key, defaultValue, FlagType.ENUM) {

    override fun serialize(value: T?): String? = value?.ordinal?.toString()

    override fun parseValue(value: String?): T? = value?.toIntOrNull()?.let { ordinal ->
        if (ordinal in values.indices) {
            values[ordinal]
        } else {
            defaultValue
        }
    } ?: defaultValue
}
