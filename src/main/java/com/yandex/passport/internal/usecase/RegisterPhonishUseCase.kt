/*
 * Registers a phonish account for a track by running the backend request, passing the IO
 * dispatcher to the base use case. The response becomes an auth result that holds the master
 * token, the user info and an optional client token tied to the caller's client id.
 */
package com.yandex.passport.internal.usecase

import usecase.ResultUseCase
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.backend.requests.RegisterPhonishRequest
import com.yandex.passport.internal.network.response.ApiAuthResult

internal class RegisterPhonishUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val registerPhonishRequest: RegisterPhonishRequest
) : ResultUseCase<RegisterPhonishUseCase.Params, ApiAuthResult>(
    coroutineDispatchers.io
) {
    data class Params(
        val environment: Environment,
        val trackId: String,
        val clientId: String
    )

    override suspend fun doWork(params: Params): Result<ApiAuthResult> {
        /**
         * Only environment and trackId go to the request. clientId is used locally to tag the
         * client token, which stays null when the response has none. A request failure is passed
         * on unchanged as a failure result.
         */
        return registerPhonishRequest.execute(
            RegisterPhonishRequest.Params(
                environment = params.environment,
                trackId = params.trackId
            )
        ).fold(
            onSuccess = {
                Result.success(
                    ApiAuthResult(
                        MasterToken.fromString(it.masterToken),
                        it.userInfo,
                        it.clientToken?.let { token -> ClientToken(token, clientId = params.clientId) },
                    )
                )
            },
            onFailure = { Result.failure(it) }
        )
    }
}
