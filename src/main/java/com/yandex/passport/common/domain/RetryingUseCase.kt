package com.yandex.passport.common.domain

import duration.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import usecase.ResultUseCase
import usecase.UseCase

/**
 * Runs [useCase] again after each failure that [shouldRetry] lets through, waiting [retryDelay]
 * between attempts, until it succeeds or [maxRetries] retries have failed; then its last result.
 */
abstract class RetryingUseCase<TParams, TResult>(
    dispatcher: CoroutineDispatcher,
    private val useCase: UseCase<TParams, Result<TResult>>,
) : ResultUseCase<TParams, TResult>(dispatcher) {

    abstract val maxRetries: Int
    abstract val retryDelay: Duration
    abstract val retryPolicy: BackoffType

    open fun shouldRetry(throwable: Throwable): Boolean = true

    override suspend fun doWork(params: TParams): Result<TResult> {
        var result = useCase.execute(params)
        var retries = 0
        while (retries < maxRetries) {
            val error = result.exceptionOrNull() ?: break
            if (!shouldRetry(error)) break
            delay(
                when (retryPolicy) {
                    BackoffType.CONSTANT -> retryDelay.millis
                }
            )
            retries++
            result = useCase.execute(params)
        }
        return result
    }
}
