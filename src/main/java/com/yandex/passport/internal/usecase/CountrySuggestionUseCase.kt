/*
 * Fetches suggested countries from the backend for an environment and track id, and returns the
 * first one as a Result<String>. The constructor hands the base ResultUseCase the IO dispatcher.
 * doWork runs the request and unwraps its outcome, so a request error or an empty country list
 * comes back as a failure rather than being thrown.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.backend.requests.CountrySuggestionRequest
import usecase.ResultUseCase

open class CountrySuggestionUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val countrySuggestionRequest: CountrySuggestionRequest
) : ResultUseCase<CountrySuggestionUseCase.Params, String>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Params): Result<String> {
        val request = countrySuggestionRequest
            .execute(
                CountrySuggestionRequest.CountrySuggestionRequestParams(
                    params.environment, params.trackId
                )
            )
        // The first suggested country is used
        return if (request.isSuccess) {
            try {
                // first() throws NoSuchElementException on an empty list; the catch turns that
                // into a failed Result.
                Result.success(request.getOrThrow().countries.first())
            } catch (ignored: Throwable) {
                Result.failure(ignored)
            }
        } else {
            // A Result whose isSuccess is false always holds an exception, so the !! cannot fail
            // here.
            Result.failure(request.exceptionOrNull()!!)
        }
    }

    data class Params(
        val environment: Environment,
        val trackId: String
    )
}
