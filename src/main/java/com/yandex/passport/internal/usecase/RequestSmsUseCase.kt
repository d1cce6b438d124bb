/*
 * Requests an SMS confirmation code for a track after working out the language and country to send
 * with it, and reports the outcome through the callbacks in Params. request turns progress on,
 * takes the suggested language or falls back to the UI language, and uses the given country or
 * looks one up. It then sends the code: a phone already confirmed goes to onPhoneConfirmed, and
 * otherwise onSmsRequested receives the track and the confirmation result. Failures are mapped
 * through ErrorMapper and passed to onError.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import usecase.UseCase

internal class RequestSmsUseCase<T : BaseTrack>(
    private val smsCodeSendingUseCase: SmsCodeSendingUseCase,
    private val contextUtils: UiLanguageProvider,
    private val errors: ErrorMapper,
    private val suggestedLanguageUseCase: GetSuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    coroutineDispatchers: CoroutineDispatchers
) : UseCase<RequestSmsUseCase.Params<T>, Unit>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Params<T>) {
        request(params)
    }

    private suspend fun request(params: Params<T>) {
        // Every normal exit below calls onProgress(false) to balance this call.
        params.onProgress(true)
        // Falls back to the UI language when no language can be suggested
        val language = try {
            suggestedLanguageUseCase.execute(
                GetSuggestedLanguageUseCase.Params(
                    params.track.environment,
                    params.track.trackId
                )
            ).getOrThrow()
        } catch (ignored: Exception) {
            contextUtils.uiLanguage
        }
        // A caller-supplied country skips the lookup. A failed lookup, including a null trackId
        // caught by checkNotNull inside the try, is reported and ends the call before any SMS is
        // sent.
        val country = params.country ?: try {
            countrySuggestionUseCase.execute(
                CountrySuggestionUseCase.Params(params.track.environment, checkNotNull(params.track.trackId))
            ).getOrThrow()
        } catch (countryLookupException: Exception) {
            reportError(params.onError, countryLookupException)
            params.onProgress(false)
            return
        }
        // This checkNotNull sits outside any try, so a null trackId throws out of request here.
        // When authBySms is true the phone number is sent as null.
        val result = smsCodeSendingUseCase.execute(
            SmsCodeSendingUseCase.Params(
                environment = params.track.environment,
                trackId = checkNotNull(params.track.trackId),
                phoneNumber = if (params.authBySms) null else params.track.phoneNumber,
                language = language,
                country = country,
                confirmMethod = ConfirmMethod.BY_SMS,
                authBySms = params.authBySms
            )
        )
        if (result.isSuccess) {
            result.getOrThrow().let {
                if (it.isPhoneConfirmed) {
                    params.onPhoneConfirmed(params.track)
                } else {
                    params.onSmsRequested(params.track, it)
                }
            }
        }
        // This is non-null only on failure, so onError and the success callbacks are never both
        // called for one send.
        result.exceptionOrNull()?.let {
            reportError(params.onError, it)
        }
        params.onProgress(false)
    }

    private fun reportError(onError: (EventError) -> Unit, e: Throwable) {
        val errorCode = errors.exceptionToErrorCode(e)
        onError(errorCode)
    }

    data class Params<T : BaseTrack>(
        val track: T,
        val country: String?,
        val authBySms: Boolean = false,
        val onSmsRequested: (T, PhoneConfirmationResult) -> Unit,
        val onPhoneConfirmed: (T) -> Unit,
        val onError: (EventError) -> Unit,
        val onProgress: (Boolean) -> Unit
    )
}
