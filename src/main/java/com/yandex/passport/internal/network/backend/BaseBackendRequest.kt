/*
 * Runs a backend call as one runCatching chain on the io dispatcher given to UseCase: the
 * subclass's factory builds an OkHttp Request from params, okHttpRequestUseCase sends it,
 * responseTransformer parses the response into an ApiResult, and resultTransformer turns params
 * plus ApiResult into the final value. An exception in any step skips the later steps and becomes
 * the Result's failure, so callers receive failures rather than thrown errors.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import app.log.LogLevel2
import app.log.Logger2
import okhttp3.Request
import okhttp3.Response
import usecase.ResultUseCase
import usecase.UseCase

/**
 * Low-level backend request.
 *
 * Executes:
 * 1. Prepare the request.
 * 2. Send request by OkHttp.
 * 3. Parse response.
 * 4. Transform result.
 */
abstract class BaseBackendRequest<TParams, TResponse, TErrorResponse, TResult>(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val backendReporter: ResultAnalyticsReporter,
    private val okHttpRequestUseCase: ResultUseCase<Request, Response>,
    private val responseTransformer: ResponseTransformer<TResponse, TErrorResponse>,
    private val resultTransformer: ResultTransformer<TParams, TResponse, TErrorResponse, TResult>,
) : UseCase<TParams, Result<TResult>>(coroutineDispatchers.io) {

    /**
     * Called once per execution, so each request gets its own factory.
     */
    protected abstract fun createRequestFactory(): BackendRequestFactory<TParams>

    override suspend fun doWork(params: TParams): Result<TResult> {
        return execute2(params)
    }

    /**
     * Open so subclasses can wrap the pipeline; doWork only delegates here.
     */
    protected open suspend fun execute2(params: TParams): Result<TResult> {
        val result = runCatching {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "transforming " + params)
            }
            createRequestFactory().buildRequest(params)
        }.mapCatching { request ->
            okHttpRequestUseCase.execute(request).getOrThrow()
        }.mapCatching { response ->
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "transforming $response")
            }
            responseTransformer.parseResponse(response)
        }.mapCatching { apiResult ->
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "transforming $apiResult")
            }
            // Params are passed again so the final value can combine request input with the parsed
            // response.
            resultTransformer.transform(params, apiResult)
        }

        // Logs either the success value or the failure.
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.DEBUG, null, "Result is $result")
        }
        return result
    }
}
