/*
 * Runs suspending use cases and backend requests synchronously for Java callers by blocking the
 * current thread inside runBlocking until the result is ready.
 */
package com.yandex.passport.internal.network.backend

import kotlinx.coroutines.runBlocking
import usecase.ResultUseCase

/**
 * Runs suspending use cases from Java code, blocking the calling thread.
 */
object JavaUseCaseExecutor {
    fun <TParams, TResult> execute(useCase: ResultUseCase<TParams, TResult>, params: TParams): TResult {
        // getOrThrow rethrows a failed result's exception to the caller instead of returning it.
        return runBlocking { useCase.execute(params).getOrThrow() }
    }

    @Throws(InterruptedException::class)
    fun <TParams, TResponse, TErrorResponse, TResult> execute(
        useCase: BaseBackendRequest<TParams, TResponse, TErrorResponse, TResult>,
        params: TParams
    ): TResult {
        return runBlocking { useCase.execute(params).getOrThrow() }
    }
}
