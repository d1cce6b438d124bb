package com.yandex.passport.internal.network.response

/**
 * Whether the lite registration must ask the user for a value or may ask for it; a value it never
 * asks for has no constant.
 */
enum class LiteDataValue {
    REQUIRED,
    OPTIONAL;

    companion object {
        /**
         * The backend's value is the constant's name in lower case; null or an unknown value gives
         * null.
         */
        @JvmStatic
        fun fromValue(value: String?): LiteDataValue? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
