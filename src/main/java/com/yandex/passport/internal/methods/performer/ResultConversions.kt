package com.yandex.passport.internal.methods.performer

/**
 * Keeps a success as it is; a failure becomes a failure with the exception that [convert] makes of
 * it (an exception thrown by [convert] itself becomes the failure).
 */
internal inline fun <T> Result<T>.convertErrorCatching(convert: (Throwable) -> Throwable): Result<T> {
    val error = exceptionOrNull() ?: return this
    return Result.failure(runCatching { convert(error) }.getOrElse { it })
}
