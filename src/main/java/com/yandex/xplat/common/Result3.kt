package com.yandex.xplat.common

/**
 * Result instance holds either success value or error instance, depending on result kind.
 */
class Result3<T>(value: T?, error: YSError?) {
    /**
     * Not null if result is a success result. Contains success value.
     */
    private val successHolder: ReporterJ<T>? = if (error == null) ReporterJ(value) else null

    /**
     * Not null if result is a failure result. Contains error instance.
     */
    private val errorValue: YSError? = error

    /**
     * Failure result management. Returns success value or throws an exception if result is a failure.
     * May extract failure instance, that could be handled with try-catch block.
     */
    fun getOrThrow(): T {
        // Failure is decided only by the error: a result built with both a value and an error is a
        // failure.
        if (isError()) {
            throw getError()
        }
        // A success may hold null for a nullable T; the holder, not the value, marks success.
        return getValue()
    }

    /**
     * Returns the error instance; requires the result to be a failure.
     */
    fun getError(): YSError = requireNonNull(errorValue)

    /**
     * Returns the success value; requires the result to be a success.
     */
    fun getValue(): T = requireNonNull(successHolder).value as T

    /**
     * Returns true if the result holds an error instance, false otherwise.
     */
    fun isError(): Boolean = errorValue != null

    /**
     * Returns true if the result holds a success value, false otherwise.
     */
    fun isSuccess(): Boolean = errorValue == null
}
