package com.yandex.passport.common.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import usecase.ResultUseCase

/**
 * Sends a request through the shared [OkHttpClient] on the io dispatcher. A network failure comes
 * back as a failed Result.
 */
class BaseOkHttpUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val okHttpClient: OkHttpClient,
) : ResultUseCase<Request, Response>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Request): Result<Response> = runCatching {
        okHttpClient.newCall(params).execute()
    }
}
