package com.yandex.passport.common.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import okhttp3.Request
import okhttp3.Response
import usecase.ResultUseCase

/**
 * The request step of the backend requests: hands each request to the shared [BaseOkHttpUseCase].
 */
class OkHttpRequestUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val baseOkHttpUseCase: BaseOkHttpUseCase,
) : ResultUseCase<Request, Response>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Request): Result<Response> = baseOkHttpUseCase.execute(params)
}
