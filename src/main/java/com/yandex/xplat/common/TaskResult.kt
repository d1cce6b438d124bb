package com.yandex.xplat.common

/**
 * A class responsible for handling task results.
 */
abstract class TaskResult<T> {

    /**
     * Applies [onSuccess] to the task result if it was successful or [onFailure] to the task error
     * otherwise.
     */
    abstract fun <R> fold(onSuccess: (T) -> R, onFailure: (YSError) -> R): TaskResult<R>

    /**
     * Returns an old task result if it was successful or passes the wrapped error to [handler]
     * otherwise.
     */
    abstract fun recover(handler: (YSError) -> T): TaskResult<T>

    /**
     * Applies [handler] to the task error if task was finished with an error; does nothing
     * otherwise.
     */
    abstract fun onFailure(handler: (YSError) -> Unit)

    /**
     * Calls [block] function after any finish of the task (successful or with error).
     */
    abstract fun onFinally(block: () -> Unit): TaskResult<T>


    /**
     * Calls the [handler] passing error as an argument if the task was finished with error and
     * then substitutes this error with the result of [handler] function.
     */
    abstract fun recoverWith(handler: (YSError) -> TaskResult<T>): TaskResult<T>

    /**
     * Calls the [mapper] passing successful task result as an argument and returns mapper's
     * result if task result was not wrapped by an error and does nothing otherwise.
     */
    abstract fun <R> flatMap(mapper: (T) -> TaskResult<R>): TaskResult<R>

    /**
     * Applies the [mapper] to the task result if the task was successful; failed task is kept intact.
     */
    abstract fun <R> map(mapper: (T) -> R): TaskResult<R>
}
