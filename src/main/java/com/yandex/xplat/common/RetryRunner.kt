package com.yandex.xplat.common

object RetryRunner {

    /**
     * Runs `taskFn` with provided `options` configuration.
     *
     * Parameter `checkResult` accepts result of the task and decides whether it is reattempted.
     */
    fun <T> runWithRetry(taskFn: () -> Promise<T>, checkResult: (T) -> Result3<BindingStatus>, options: RetryPolicy): Promise<T> {
        // A new RetryTask is built on every call, so concurrent runs never share one.
        return RetryTask(taskFn, checkResult, options).start()
    }
}
