/*
 * Groups stateless string helpers for null or empty checks, quoting and literal replacement.
 */
package com.yandex.xplat.common

object StringUtils {
    fun isNullOrEmpty(value: String?) = value == null || value.length == 0

    /**
     * Only the exact empty string becomes null; a blank string such as " " passes through.
     */
    fun nullIfEmpty(value: String?) = if (value == "") null else value

    fun quote(value: String) = "\"$value\""

    /**
     * Splits on the literal text, not a regex, then rejoins: "a.b.c" with "." and "-" gives
     * "a-b-c".
     */
    fun replaceLiteral(value: String, substr: String, newSubstr: String) = value.split(substr).joinToString(newSubstr)
}
