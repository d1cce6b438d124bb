package com.yandex.xplat.common

fun <T> toAsyncResult(result: Result3<T>): TaskResult<T> {
    // Branches on isSuccess, so a null success value stays a success.
    return if (result.isSuccess) {
        AsyncResults.success(result.value)
    } else {
        AsyncResults.failure(result.error)
    }
}
