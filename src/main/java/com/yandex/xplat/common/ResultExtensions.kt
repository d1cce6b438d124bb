/*
 * Turns a finished Result3 into an already settled promise with the same outcome.
 */
package com.yandex.xplat.common

fun <T> Result3<T>.toAsyncResult(): Promise<T> {
    return if (isSuccess()) {
        AsyncResults.success(getValue())
    } else {
        AsyncResults.failure(getError())
    }
}
