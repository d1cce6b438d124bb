/*
 * Asks the backend, through a PingRequest, to send a phone confirmation code for an existing
 * track, and returns the PhoneConfirmationResult as a Result. The work runs on the computation
 * dispatcher. The only value added to the caller's parameters is the application id, which is sent
 * as the client id.
 */
package com.yandex.passport.internal.usecase

import logging.Logger
import usecase.ResultUseCase
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.backend.requests.PingRequest
import com.yandex.passport.internal.network.response.PhoneConfirmationResult

internal class SmsCodeSendingUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val smsCodeSendingRequest: PingRequest,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) :
    ResultUseCase<SmsCodeSendingUseCase.Params, PhoneConfirmationResult>(coroutineDispatchers.computation) {

    /**
     * Each field is copied unchanged into PingRequest.Params, and phoneNumber and country may be
     * null.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val phoneNumber: String?,
        val language: String,
        val country: String?,
        val confirmMethod: ConfirmMethod,
        val authBySms: Boolean
    )

    override suspend fun doWork(params: Params): Result<PhoneConfirmationResult> {
        Logger.d { "execute" }

        /**
         * The request's Result is returned as is, so any failure reaches the caller without being
         * logged or retried here.
         */
        return smsCodeSendingRequest.execute(
            PingRequest.Params(
                environment = params.environment,
                trackId = params.trackId,
                phoneNumber = params.phoneNumber,
                language = params.language,
                clientId = applicationDetailsProvider.applicationId,
                confirmMethod = params.confirmMethod,
                country = params.country,
                authBySms = params.authBySms,
            )
        )
    }
}
