/*
 * Starts social registration for a track and routes on the use case's outcome: either continue
 * through the registration screens, or, when the use case reports that registration is not
 * required, record analytics and hand the account straight back through the main router. The use
 * case's error and loading streams are mirrored into the base view model's fields from
 * construction onward.
 */
package com.yandex.passport.internal.ui.domik.social.start

import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.analytics.PhoneRegistrationStatus
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.usecase.SocialRegistrationStartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SocialRegStartViewModel(
    private val socialRegRouter: SocialRegRouter,
    private val eventReporter: PassportAnalyticsReporter,
    private val statefulReporter: DomikStatefulReporter,
    private val domikRouter: DomikRouter,
    private val socialRegStartInteraction: SocialRegistrationStartUseCase
) : BaseDomikViewModel() {
    /**
     * Both collectors live in viewModelScope for the whole life of the view model, so errors and
     * progress emitted during any later start call reach the UI.
     */
    init {
        viewModelScope.launch {
            socialRegStartInteraction.errors.collect {
                errorCodeEvent.value = it
            }
        }
        viewModelScope.launch {
            socialRegStartInteraction.loading.collect {
                showProgressData.value = it
            }
        }
    }

    fun start(currentTrack: SocialRegistrationTrack) {
        // Runs on the main dispatcher, so the router and reporter calls in the success branch
        // happen on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            socialRegStartInteraction.execute(SocialRegistrationStartUseCase.Params(currentTrack))
                .onSuccess {
                    // Only a successful execute is handled here; on failure this method routes
                    // nowhere.
                    when (it) {
                        is SocialRegistrationStartUseCase.Result.Success -> socialRegRouter.continueRegistration(it.socialRegistrationTrack)
                        is SocialRegistrationStartUseCase.Result.RegNotRequired -> {
                            // The analytics events are sent before routing away from the screen.
                            eventReporter.reportRegistrationNotRequired()
                            statefulReporter.reportScreenSuccess(PhoneRegistrationStatus.regSuccess)
                            // The account is returned at once, with no second argument and
                            // LoginAction.EMPTY as the login action.
                            domikRouter.onSocialRegistrationResult(
                                it.socialRegistrationTrack,
                                DomikResult.create(it.socialRegistrationTrack.masterAccount, null, LoginAction.EMPTY)
                            )
                        }
                    }
                }
        }
    }
}
