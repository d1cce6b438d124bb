package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.network.backend.requests.AltComplexRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import usecase.UseCase

/**
 * Starts a registration with the entered phone number: asks the backend to confirm the number on
 * the track's confirm method and tells the callbacks where the registration goes on (the phone is
 * already confirmed, a code was sent by SMS, or the server confirms by call).
 */
internal class StartRegistrationUseCase(
    clientChooser: EnvironmentClients,
    loginController: LoginController,
    private val errors: ErrorMapper,
    flagRepository: CompositeFlagResolver,
    private val smsCodeSendingUseCase: SmsCodeSendingUseCase,
    coroutineDispatchers: CoroutineDispatchers,
    private val suggestedLanguageUseCase: GetSuggestedLanguageUseCase,
    validatePhoneNumberRequest: AltComplexRequest,
) : UseCase<StartRegistrationUseCase.StartRegistrationParams, Unit>(coroutineDispatchers.io) {

    override suspend fun doWork(params: StartRegistrationParams) {
        val callbacks = params.callbacks
        callbacks.onProgressChanged(true)
        val track = params.regTrack.withPhoneNumber(params.phoneNumber)
        // A language that can't be suggested fails the registration as the code request would.
        val result = suggestedLanguageUseCase.execute(
            GetSuggestedLanguageUseCase.Params(track.environment, track.trackId)
        ).mapCatching { language ->
            smsCodeSendingUseCase.execute(
                SmsCodeSendingUseCase.Params(
                    environment = track.environment,
                    trackId = checkNotNull(track.trackId),
                    phoneNumber = params.phoneNumber,
                    language = language,
                    country = track.country,
                    confirmMethod = track.confirmMethod ?: ConfirmMethod.BY_SMS,
                    authBySms = false
                )
            ).getOrThrow()
        }
        result.onSuccess {
            when {
                it.isPhoneConfirmed -> callbacks.onPhoneConfirmed(track)
                it is PhoneConfirmationResult.SmsConfirmationResult -> callbacks.onSmsCodeSent(track, it)
                else -> callbacks.onCallConfirmationRequested(track, it)
            }
        }.onFailure {
            callbacks.onFailure(errors.exceptionToErrorCode(it))
        }
        callbacks.onProgressChanged(false)
    }

    data class StartRegistrationParams(
        val regTrack: RegTrack,
        val phoneNumber: String,
        val callbacks: StartRegistrationCallback
    )

    interface StartRegistrationCallback {
        fun onPhoneConfirmed(regTrack: RegTrack)
        fun onSmsCodeSent(regTrack: RegTrack, result: PhoneConfirmationResult)
        fun onCallConfirmationRequested(regTrack: RegTrack, result: PhoneConfirmationResult)
        fun onProgressChanged(progressValue: Boolean)
        fun onFailure(eventError: EventError)
    }
}
