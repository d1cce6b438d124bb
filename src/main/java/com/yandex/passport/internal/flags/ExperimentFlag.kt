package com.yandex.passport.internal.flags

/**
 * A flag whose value is a plain string, kept as it is.
 */
class ExperimentFlag(key: String, defaultValue: String) : Flag<String>(key, defaultValue, FlagType.STRING) {
    override fun serialize(value: String?): String? = value

    /**
     * Null yields defaultValue.
     */
    override fun parseValue(value: String?): String? = value ?: defaultValue
}
