package com.yandex.passport.common.domain

import duration.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import usecase.ResultUseCase

/**
 * Runs [useCase] until it succeeds, [shouldRetry] refuses its failure or [maxRetries] attempts
 * have failed, waiting [retryDelay] between attempts; the last result is returned.
 */
abstract class RetryingUseCase<in TParams, TResult>(
    dispatcher: CoroutineDispatcher,
    private val useCase: ResultUseCase<TParams, TResult>,
) : ResultUseCase<TParams, TResult>(dispatcher) {

    abstract val maxRetries: Int
    abstract val retryDelay: Duration
    abstract val retryPolicy: BackoffType

    open fun shouldRetry(throwable: Throwable): Boolean = true

    override suspend fun doWork(params: TParams): Result<TResult> {
        var result = useCase.execute(params)
        var attempt = 1
        while (attempt < maxRetries) {
            val error = result.exceptionOrNull() ?: break
            if (!shouldRetry(error)) break
            delay(retryDelay.millis)
            result = useCase.execute(params)
            attempt++
        }
        return result
    }
}
