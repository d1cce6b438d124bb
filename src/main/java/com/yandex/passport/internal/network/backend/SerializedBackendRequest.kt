/*
 * Fixes the error type to DefaultErrorResponse and the final type to the response type, so with
 * the default identity transformer the parsed response itself is the result.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import kotlinx.serialization.KSerializer
import okhttp3.Request
import okhttp3.Response
import usecase.ResultUseCase

/**
 * [BaseBackendRequest] where the response and error are deserialized by [KSerializer]s.
 */
abstract class SerializedBackendRequest<TParams, TResult> constructor(
    coroutineDispatchers: CoroutineDispatchers,
    backendReporter: ResultAnalyticsReporter,
    okHttpRequestUseCase: ResultUseCase<Request, Response>,
    responseTransformer: ResponseTransformer<TResult, DefaultErrorResponse>,
    resultTransformer: ResultTransformer<TParams, TResult, DefaultErrorResponse, TResult> = ResultTransformer.identity()
) : BaseBackendRequest<TParams, TResult, DefaultErrorResponse, TResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    /**
     * Builds the response transformer from one serializer paired with DefaultErrorResponse's
     * serializer, and leaves the result transformer at identity, so a subclass only supplies the
     * success body's serializer.
     */
    constructor(
        coroutineDispatchers: CoroutineDispatchers,
        backendReporter: ResultAnalyticsReporter,
        okHttpRequestUseCase: ResultUseCase<Request, Response>,
        responseSerializer: KSerializer<TResult>,
    ) : this(
        coroutineDispatchers,
        backendReporter,
        okHttpRequestUseCase,
        ResponseTransformer.forResponseAndError(responseSerializer, DefaultErrorResponse.serializer())
    )
}
