/*
 * Shorthand builders for Result3: failure leaves the value null, success leaves the error null.
 */
package com.yandex.xplat.common

object ResultFactory {
fun unit(): Unit {
    return
}

fun <T> failure(error: YSError): Result3<T> {
    return Result3(null, error)
}

fun <T> success(value: T): Result3<T> {
    return Result3(value, null)
}
}
