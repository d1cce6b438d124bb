/*
 * Base of every flag type: a key, a default and a type tag, with each subclass converting its
 * value to and from a stored string.
 */
package com.yandex.passport.internal.flags

sealed class Flag<out T : Any> constructor(
    val key: String,
    val defaultValue: T,
    val type: FlagType
) {

    abstract fun serialize(value: @UnsafeVariance T?): String?

    abstract fun parseValue(value: String?): T?

    enum class FlagType { BOOLEAN, INT, STRING, ENUM, JSON_ARRAY }

    fun toPair(value: @UnsafeVariance T): Pair<String, String?> = key to serialize(value)
}
