package com.yandex.xplat.common

fun <T> toAsyncResult(result: Result3<T>): Promise<T> {
    // Branches on isSuccess, so a null success value stays a success.
    return if (result.isSuccess()) {
        AsyncResults.success(result.getValue())
    } else {
        AsyncResults.failure(result.getError())
    }
}
