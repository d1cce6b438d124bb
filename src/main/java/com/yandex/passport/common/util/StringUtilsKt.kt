@file:JvmName("StringUtil")

package com.yandex.passport.common.util

import java.util.regex.Pattern

/** Splits the string by [pattern] and keeps the parts that parse as integers. */
public inline fun String.findIntegers(pattern: Pattern): List<Int> =
    split(pattern).mapNotNull {
        // Parts that fail to parse are dropped, not fatal. This includes empty parts between
        // adjacent separators, so "1,,2" gives [1, 2].
        try {
            it.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }

public inline fun String?.orEmpty(): String = this ?: ""

public inline fun String?.nullIfEmpty(): String? =
    if (isNullOrEmpty()) null else this

public inline fun String.stripNonAscii(): String = replace("[^\\x00-\\x7F]".toRegex(), "")
