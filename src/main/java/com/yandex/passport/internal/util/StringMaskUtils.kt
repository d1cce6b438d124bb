/*
 * Keeps the first half of a string and stars the rest, e.g. "abcde" keeps "ab" and becomes
 * "ab***"; null stays null.
 */
package com.yandex.passport.internal.util

object StringMaskUtils {

    @JvmStatic
    fun mask(value: String?): String? {
        value ?: return null

        return buildString {
            append(value.slice(0 until value.length / 2))
            repeat(value.length - this.length) { append('*') }
        }
    }
}
