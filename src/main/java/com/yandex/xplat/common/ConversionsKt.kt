/*
 * Gives Kotlin forms of JavaScript-style string, number and parse helpers, so shared code can call
 * slice, substr, padStart, parseInt and the like with the same argument rules. Negative indices
 * count back from the end, and out-of-range ones are clamped instead of throwing. The parse
 * functions return null on bad input rather than failing. padStart builds on slice, and the rest
 * are independent one-line conversions.
 */
package com.yandex.xplat.common

/*
    Polyfills for common functions used across the project.
*/

fun <T : Number> toLong(value: T): Long =
    when (value) {
        is Long -> value
        is Int -> value.toLong()
        is Byte -> value.toLong()
        else -> throw Error("Unsupported type in `int64` function: $value")
    }

/**
 * Example: "ab".padStart(5, "xy") needs 3 pad chars, repeats "xy" 3/2+1=2 times to "xyxy", slices
 * to "xyx" and gives "xyxab"; equal length pads nothing.
 */
fun String.padStart(targetLength: Int, padString: String): String  =
    if (length > targetLength) {
        this
    } else {
        val targetLengthWithoutPadChars = targetLength - this.length
        val finalPadString =
            if (targetLength > padString.length) {
                padString.repeat(targetLengthWithoutPadChars / padString.length + 1)
            } else {
                padString
            }
        finalPadString.slice(0, targetLengthWithoutPadChars) + this
    }

/**
 * A negative start is clamped at 0 after adding length, and end past length is clamped;
 * "hello".slice(-3) gives "llo", "hello".slice(1, -1) gives "ell", and a crossed range gives "".
 */
fun String.slice(start: Int = 0, end: Int? = null): String {
    val realStart = if (start < 0) {
        Math.max(0, start + length)
    } else {
        start
    }

    val realEnd = if (end != null) {
        if (end >= 0) {
            Math.min(end, length)
        } else {
            end + length
        }
    } else {
        length
    }

    return if (realStart < realEnd) {
        substring(realStart until realEnd)
    } else {
        ""
    }
}

fun String.includes(substring: String): Boolean =
    this.contains(substring)

/**
 * Empty pieces are dropped, so "/a//b/".split("/") gives [a, b].
 */
fun String.split(separator: String): MutableList<String> =
    this.split(separator, ignoreCase = false, limit = Int.MAX_VALUE).filter(String::isNotEmpty).toMutableList()

/**
 * Null length means the rest of the string; "hello".substr(-3, 2) starts at 2 and takes min(2, 3)
 * chars, giving "ll", while a start past the end gives "".
 */
fun String.substr(start: Int, length: Int?): String {
    val len = this.length

    val realStart = if (start < 0) {
        Math.max(start + len, 0)
    } else {
        start
    }

    val subLen = Math.min(Math.max(length ?: Int.MAX_VALUE, 0), len - realStart)

    if (subLen <= 0) {
        return ""
    }
    return substring(realStart until realStart + subLen)
}

/**
 * Both bounds are clamped to 0..length and swapped if reversed, so substring("hello", 4, 1) gives
 * "ell".
 */
fun substring(value: String, start: Int, end: Int?): String {
    val len = value.length
    return value.substring(Math.min(start.coerceIn(0, len), (end ?: len).coerceIn(0, len)) until Math.max(start.coerceIn(0, len), (end ?: len).coerceIn(0, len)))
}

/**
 * Replaces every occurrence of target, e.g. replaceAll("1234 5678", " ", "") gives "12345678".
 */
fun replaceAll(value: String, target: String, replacement: String): String = value.replace(target, replacement)

fun <T> toList(value: Iterable<T>): MutableList<T> {
    return value.toMutableList()
}

fun <T> wrap(value: List<T>): com.yandex.xplat.common.ValueSet<T> {
    return com.yandex.xplat.common.ValueSet(value)
}

fun <T> unwrap(value: com.yandex.xplat.common.ValueSet<T>): MutableList<T> {
    return value.values.toMutableList()
}

fun <T> requireNonNull(item: T?): T {
    if (item == null) {
        throw RuntimeException("Got unexpected null")
    }
    return item
}

fun parseInt(value: String, radix: Int = 10): Int? = value.toIntOrNull(radix)

fun parseDouble(value: String): Double? = value.toDoubleOrNull()

fun parseLong(value: String, radix: Int = 10): Long? = value.toLongOrNull(radix)

/**
 * Kotlin has no undefined: a missing value is already null, so the value comes back as is.
 */
fun <T> undefinedToNull(value: T?): T? = value

fun fail(message: String): Nothing {
    throw RuntimeException(message)
}

fun <T>identity(item: T) = item

fun doubleToInt(value: Double): Int =
    value.toInt()

fun doubleToString(value: Double): String =
    value.toString()

fun floor(value: Double): Double =
    Math.floor(value)

fun intToLong(value: Int): Long =
    value.toLong()

fun longToDouble(value: Long): Double =
    value.toDouble()

fun longToInt(value: Long): Int =
    value.toInt()

fun longToString(value: Long): String =
    value.toString()
