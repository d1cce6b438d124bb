package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import kotlinx.serialization.KSerializer
import okhttp3.Request
import okhttp3.Response
import usecase.ResultUseCase

/**
 * [SerializedBackendRequest] sent with a master token. A token the backend rejects is marked in
 * [MasterTokenTombstoneManager]; a request that succeeds with it clears the mark.
 */
internal abstract class BaseBackendRequest2<TParams : MasterTokenProvider, TResult>(
    coroutineDispatchers: CoroutineDispatchers,
    backendReporter: ResultAnalyticsReporter,
    okHttpRequestUseCase: ResultUseCase<Request, Response>,
    responseTransformer: ResponseTransformer<TResult, DefaultErrorResponse>,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : SerializedBackendRequest<TParams, TResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer
) {

    constructor(
        coroutineDispatchers: CoroutineDispatchers,
        backendReporter: ResultAnalyticsReporter,
        okHttpRequestUseCase: ResultUseCase<Request, Response>,
        responseSerializer: KSerializer<TResult>,
        masterTokenTombstoneManager: MasterTokenTombstoneManager,
    ) : this(
        coroutineDispatchers,
        backendReporter,
        okHttpRequestUseCase,
        ResponseTransformer.forResponse(responseSerializer),
        masterTokenTombstoneManager
    )

    override suspend fun execute2(params: TParams): Result<TResult> {
        val result = super.execute2(params)
        val masterToken = params.masterToken.value
        if (result.exceptionOrNull() is InvalidTokenException) {
            masterTokenTombstoneManager.addHostWithInvalidMasterToken(masterToken)
        } else if (result.isSuccess) {
            masterTokenTombstoneManager.removeTombstone(masterToken)
        }
        return result
    }
}
