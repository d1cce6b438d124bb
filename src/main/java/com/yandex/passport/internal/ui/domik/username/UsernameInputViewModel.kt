/*
 * Drives the username step of registration. requestSuggestions asks for account suggestions, and
 * the result goes to the registration navigator along with a neo-phonish registration interaction
 * and a uid-authentication callback. Each interaction is built in init with the shared errors sink
 * and registered on the base view model. Each success callback reports a screen success to the
 * stateful reporter before it routes through the domik router or the navigator. When uid
 * authentication hands a track back, requestSms runs the SMS use case, which either opens the SMS
 * screen or retries authentication with the track's selected uid.
 */
package com.yandex.passport.internal.ui.domik.username

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishRegResult
import com.yandex.passport.internal.analytics.SuggestionRequestStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.AccountSuggestInteraction
import com.yandex.passport.internal.interaction.PhonishAuthInteraction
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.interaction.UidAuthInteraction
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UsernameInputViewModel(
    domikLoginHelper: DomikLoginHelper,
    clientChooser: EnvironmentClients,
    loginSuggestionsRequest: LoginSuggestionsRequest,
    domikRouter: DomikRouter,
    private val regRouter: RegistrationFragmentNavigator,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<RegTrack>
) : BaseDomikViewModel() {

    private val suggestionInteraction: AccountSuggestInteraction
    private val registerNeoPhonishInteration: RegistrationInteraction
    private val authorizeNeoPhonishInteraction: UidAuthInteraction
    val registerPhonishInteraction: PhonishAuthInteraction

    init {
        registerPhonishInteraction =
            PhonishAuthInteraction(domikLoginHelper, errors) { regTrack, accountResult ->
                statefulReporter.reportScreenSuccess(SuggestionRequestStatus.successPhonishAuth)
                domikRouter.onRegistrationResultReady(regTrack, accountResult)
            }.also { registerInteraction(it) }

        // The first callback finishes registration on success. The second passes the track to
        // requestSms.
        authorizeNeoPhonishInteraction =
            UidAuthInteraction(
                domikLoginHelper, errors,
                { authTrack, result ->
                    statefulReporter.reportScreenSuccess(SuggestionRequestStatus.successNeoPhonishAuth)
                    domikRouter.onRegistrationFinished(authTrack, result)
                },
                { authTrack -> requestSms(authTrack) }
            ).also { registerInteraction(it) }

        registerNeoPhonishInteration =
            RegistrationInteraction(domikLoginHelper, errors) { regTrack, accountResult ->
                statefulReporter.reportScreenSuccess(NeoPhonishRegResult.successNeoPhonishReg)
                domikRouter.onRegistrationResult(regTrack, accountResult)
            }.also { registerInteraction(it) }

        // The callback reports suggestionRequested. The navigator then chooses between neo-phonish
        // registration, uid authentication and the error branch.
        suggestionInteraction = AccountSuggestInteraction(
            clientChooser,
            loginSuggestionsRequest,
            errors
        ) { track: RegTrack, suggestResult: AccountSuggestResult ->
            statefulReporter.reportScreenSuccess(SuggestionRequestStatus.suggestionRequested)
            regRouter.handleAccountSuggestions(
                track, suggestResult,
                registerNeoPhonishInteration,
                authorizeNeoPhonishInteraction::authenticateWithUid,
                {
                    // When the navigator finds no usable method, a fixed "no auth methods" code is
                    // posted on errorCodeEvent rather than on the errors sink. postValue lets this
                    // run off the main thread.
                    errorCodeEvent.postValue(
                        EventError(
                            "no auth methods"
                        )
                    )
                }
            )
        }.also { registerInteraction(it) }
    }

    /**
     * Runs the SMS use case in a coroutine on the main dispatcher inside viewModelScope, so the
     * request is cancelled when the view model is cleared. The null and false arguments are passed
     * as they stand. Errors and progress changes go to the base view model's onError and
     * onProgress.
     */
    private fun requestSms(authTrack: RegTrack) {
        viewModelScope.launch(Dispatchers.Main) {
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params(
                    authTrack,
                    null,
                    false,
                    { track, result ->
                        statefulReporter.reportScreenSuccess(SuggestionRequestStatus.smsSent)
                        // Reports smsSent first, then opens the neo-phonish SMS screen with the
                        // updated track and the use case result.
                        regRouter.showNeoPhonishAuthSms(track, result)
                    },
                    { track -> authorizeNeoPhonishInteraction.authenticateWithUid(track, track.selectedUid!!) },
                    { error -> onError(error) },
                    { isProgress -> onProgress(isProgress) },
                )
            )
        }
    }

    /* Neo phonish registration */
    fun requestSuggestions(regTrack: RegTrack) {
        // Returns at once. The suggestions arrive later in the callback set up in init, which
        // reports and routes them.
        suggestionInteraction.suggest(regTrack)
    }
}
