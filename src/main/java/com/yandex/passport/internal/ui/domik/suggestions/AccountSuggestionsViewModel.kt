/*
 * Drives the account-suggestions step of registration: when the user picks a suggested account,
 * the router chooses instant uid login, full login through the identifier screen, or an error.
 * Progress and error values from the shared IdentifierViewModel are copied into this view model's
 * own LiveData by observers added in init and removed in onCleared. A uid login that needs phone
 * confirmation first requests an SMS and, once the phone is confirmed, runs the same uid login
 * again.
 */
package com.yandex.passport.internal.ui.domik.suggestions

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishRegResult
import com.yandex.passport.internal.analytics.SuggestionStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.interaction.UidAuthInteraction
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AccountSuggestionsViewModel(
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter,
    domikLoginHelper: DomikLoginHelper,
    val regRouter: RegistrationFragmentNavigator,
    private val identifierViewModel: IdentifierViewModel,
    private val requestSmsUseCase: RequestSmsUseCase<RegTrack>
) : BaseDomikViewModel() {

    /**
     * These observers are kept as fields so onCleared can remove these exact instances;
     * observeForever is not tied to any lifecycle, so they stay registered until removed.
     */
    private val progressObserver = Observer(showProgressData::setValue)
    private val errorObserver = Observer(errorCodeEvent::setValue)

    // Mirror the identifier screen's progress and errors on this screen.
    init {
        identifierViewModel.showProgressData.observeForever(progressObserver)
        identifierViewModel.errorCodeEvent.observeForever(errorObserver)
    }

    /**
     * Detaches the forever observers before the base cleanup, so the identifier view model no
     * longer pushes values into this cleared view model.
     */
    override fun onCleared() {
        identifierViewModel.showProgressData.removeObserver(progressObserver)
        identifierViewModel.errorCodeEvent.removeObserver(errorObserver)
        super.onCleared()
    }

    /**
     * Logs in by uid on behalf of a RegTrack. Success reports the neo-phonish auth status and
     * hands the result to the router's onRegistrationFinished. If the phone must be confirmed
     * first, the flow goes through requestSms, whose onPhoneConfirmed callback calls back into
     * this same interaction.
     */
    internal val authorizeNeoPhonishInteration = registerInteraction(
        UidAuthInteraction(
            domikLoginHelper = domikLoginHelper,
            errors = errors,
            onSuccessAuth = { regTrack: RegTrack, domikResult: DomikResult ->
                statefulReporter.reportScreenSuccess(SuggestionStatus.successNeoPhonishAuth)
                domikRouter.onRegistrationFinished(regTrack, domikResult)
            },
            onPhoneConfirmationRequired = { regTrack -> requestSms(regTrack) },
        )
    )

    /**
     * Success reports the neo-phonish registration result and goes to the router's
     * onRegistrationResult, not to onRegistrationFinished as the uid login does.
     */
    val registerNeoPhonishInteration = registerInteraction(
        RegistrationInteraction(
            domikLoginHelper = domikLoginHelper,
            errors = errors,
            onSuccessReg = { regTrack, domikResult ->
                statefulReporter.reportScreenSuccess(NeoPhonishRegResult.successNeoPhonishReg)
                domikRouter.onRegistrationResult(regTrack, domikResult)
            }
        )
    )

    /**
     * The selection is reported before routing. Only the callback the router picks runs: instant
     * login with the suggestion's uid, an error event when no auth method is allowed, or full
     * login.
     */
    fun onSuggestedAccountSelected(
        regTrack: RegTrack,
        selectedSuggestedAccount: AccountSuggestResult.SuggestedAccount
    ) {
        statefulReporter.reportScreenSuccess(SuggestionStatus.suggestionSelected)
        // The identifier branch starts a fresh AuthTrack prefilled with the suggestion's login and
        // display name, restoring from the RegTrack's track.
        domikRouter.onSuggestedAccountSelected(
            regTrack = regTrack,
            selectedSuggestedAccount = selectedSuggestedAccount,
            instantAuthCallback = {
                authorizeNeoPhonishInteration.authenticateWithUid(regTrack, selectedSuggestedAccount.uid)
            },
            authNotAllowedCallback = {
                errorCodeEvent.postValue(EventError("no auth methods"))
            },
            fullAuthCallback = {
                identifierViewModel.startAuthorization(
                    AuthTrack.create(it.properties)
                        .withLogin(selectedSuggestedAccount.login)
                        .withDisplayName(selectedSuggestedAccount.displayName),
                    regTrack.trackId
                )
            }
        )
    }

    /**
     * Runs on Dispatchers.IO inside viewModelScope, so the request is cancelled when the view
     * model is cleared.
     */
    private fun requestSms(track: RegTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            // No country is passed. A sent SMS is reported and opens the SMS screen; a confirmed
            // phone retries the uid login with the track's selectedUid. Errors and progress go to
            // the base view model's onError and onProgress.
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params(
                    track = track,
                    country = null,
                    onSmsRequested = { track, result ->
                        statefulReporter.reportScreenSuccess(SuggestionStatus.smsSent)
                        regRouter.showNeoPhonishAuthSms(track, result)
                    },
                    onPhoneConfirmed = {
                        authorizeNeoPhonishInteration.authenticateWithUid(
                            it,
                            it.selectedUid!!
                        )
                    },
                    onError = ::onError,
                    onProgress = ::onProgress
                )
            )
        }
    }
}
