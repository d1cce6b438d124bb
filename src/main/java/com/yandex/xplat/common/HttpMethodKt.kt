/*
 * Maps HttpMethod values to HTTP verb strings and turns plain values into display strings.
 */
package com.yandex.xplat.common

fun HttpMethod.method(): String {
    return when (this) {
        HttpMethod.get ->
            return "GET"
        HttpMethod.post ->
            return "POST"
    }
}

/**
 * Booleans become yes or no and null becomes the text null; any other type, such as a list, yields
 * Kotlin null.
 */
fun stringifyValue(value: Any?): String? {
    return when (value) {
        is Number  -> value.toString()
        is String  -> value
        true       -> "yes"
        false          -> "no"
        null -> "null"
        else         -> null
    }
}
