/*
 * Starts social registration for a track and decides whether registration is needed. It first
 * picks a language, then asks the backend for registration settings. Depending on the returned
 * state, it either reports that no registration is needed or builds a fuller track with names,
 * suggested logins and a country. Failures in the language and country lookups fall back to local
 * defaults, while failures in the settings and login-suggestion requests end the call. The
 * language chosen first is passed to both later requests.
 */
package com.yandex.passport.internal.usecase

import android.text.TextUtils
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest
import com.yandex.passport.internal.network.backend.requests.SettingsRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.response.SocialRegistrationResponse
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import java.util.Locale

internal class SocialRegistrationStartUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val clientChooser: EnvironmentClients,
    private val errorMapper: ErrorMapper,
    private val contextUtils: UiLanguageProvider,
    private val suggestedLanguageUseCase: GetSuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    private val loginSuggestionsRequest: LoginSuggestionsRequest,
    private val socialRegistrationStartRequest: SettingsRequest
) : ViewModelUseCase<SocialRegistrationStartUseCase.Params, SocialRegistrationStartUseCase.Result>(coroutineDispatchers.io) {

    private suspend fun start(params: Params): kotlin.Result<Result> {
        val track = params.socialRegistrationTrack

        val backend = clientChooser.getClient(track.environment)
        // If the suggested-language lookup throws, the provider's UI language is used instead, so
        // choosing a language never fails the call.
        val language = try {
            suggestedLanguageUseCase.execute(GetSuggestedLanguageUseCase.Params(track.environment, null)).getOrThrow()
        } catch (e: Exception) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Failed to receive suggested language", e)
            }
            contextUtils.uiLanguage
        }
        // The track now carries this language, and its uid is sent with the settings request.
        val socialRegTrack = track.withLanguage(language)
        val registrationData = try {
            socialRegistrationStartRequest.execute(SettingsRequest.Params(
                track.environment, socialRegTrack.uid, language
            )).getOrThrow()
        } catch (e: Exception) {
            return kotlin.Result.failure(e)
        }

        // An empty state means no further registration is needed, so the returned track has only
        // the language applied, with no track id or state.
        if (registrationData.state.isEmpty()) {
            return kotlin.Result.success(Result.RegNotRequired(socialRegTrack))
        }

        // A non-empty state outside allowedStates becomes a failure with the code
        // unknown_state_complete_reg, which doWork then passes to the error mapper.
        if (!SocialRegistrationResponse.allowedStates.contains(registrationData.state)) {
            return kotlin.Result.failure(FailedResponseException("unknown_state_complete_reg"))
        }

        var newSocialRegTrack = socialRegTrack.withTrackId(registrationData.trackId)
            .withState(registrationData.state)

        // Login suggestions are fetched only when both names are non-empty, and TextUtils.isEmpty
        // also treats null as empty. For example, a first name with an empty last name skips this
        // block, leaving names and logins unset on the track.
        if (!TextUtils.isEmpty(registrationData.firstName) && !TextUtils.isEmpty(registrationData.lastName)) {
            // A failure here ends the whole start, unlike the language and country lookups.
            val loginData = try {
                loginSuggestionsRequest.execute(LoginSuggestionsRequest.Params(
                    track.environment, registrationData.trackId, null, language,
                    registrationData.firstName, registrationData.lastName
                )).getOrThrow()
            } catch (e: Exception) {
                return kotlin.Result.failure(e)
            }

            newSocialRegTrack = newSocialRegTrack
                .withNames(registrationData.firstName, registrationData.lastName)
                .withSuggestedLogins(loginData.suggestedLogins)
        }

        // On any exception the country code of the device's default locale is used, so a missing
        // country suggestion never fails the call.
        val country = try {
            countrySuggestionUseCase.execute(CountrySuggestionUseCase.Params(
                newSocialRegTrack.environment, registrationData.trackId
            )).getOrThrow()
        } catch (e: Exception) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.ERROR, null, "Error loading country suggestion", e)
            }
            Locale.getDefault().country
        }

        return kotlin.Result.success(Result.Success(newSocialRegTrack.withCountry(country)))
    }

    override suspend fun doWork(params: Params): kotlin.Result<Result> {
        // Every failure from start is mapped and emitted to errors before being returned. The
        // scope is closed on both outcomes.
        LoadingScope().use {
            return start(params)
                .onFailure { errorMapper.emitError(it) }
        }
    }

    data class Params(val socialRegistrationTrack: SocialRegistrationTrack)

    /**
     * Success carries the track with track id, state, country and any names and logins, while
     * RegNotRequired carries the track with only the language applied.
     */
    sealed class Result {
        data class Success(val socialRegistrationTrack: SocialRegistrationTrack) : Result()
        data class RegNotRequired(val socialRegistrationTrack: SocialRegistrationTrack) : Result()
    }
}
