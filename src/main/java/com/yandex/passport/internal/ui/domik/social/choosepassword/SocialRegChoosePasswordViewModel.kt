/*
 * Backs the password choice screen with a single registration interaction whose results go to
 * RegisterPortalCallback. On success it records RegistrationSuccessStatus.regSuccess and lets
 * SocialRegRouter complete registration with the track and result. On failure it posts an error
 * code derived from the exception on the view model's errorCodeEvent.
 */
package com.yandex.passport.internal.ui.domik.social.choosepassword

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationSuccessStatus
import com.yandex.passport.internal.interaction.SocialRegistrationInteraction
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase

internal class SocialRegChoosePasswordViewModel(
    loginController: LoginController,
    clientChooser: EnvironmentClients,
    socialRegRouter: SocialRegRouter,
    statefulReporter: DomikStatefulReporter,
    suggestedLanguageUseCase: GetSuggestedLanguageUseCase
) : BaseDomikViewModel() {

    /**
     * Declared before the interaction that takes it, because property initializers run top to
     * bottom and a later declaration would still be null here.
     */
    private val registerPortalCallback =
        RegisterPortalCallback(statefulReporter, socialRegRouter, this)

    /**
     * Public so the fragment's completeRegistration can start registration through it.
     */
    val socialRegistrationFinishInteraction =
        registerInteraction(
            SocialRegistrationInteraction(
                loginController,
                clientChooser,
                registerPortalCallback,
                suggestedLanguageUseCase
            )
        )

    internal class RegisterPortalCallback(
        private val statefulReporter: DomikStatefulReporter,
        private val socialRegRouter: SocialRegRouter,
        private val model: SocialRegChoosePasswordViewModel
    ) :
        SocialRegistrationInteraction.SocialRegistrationCallback {

        // Unlike the login screen's callback, this one routes success through SocialRegRouter
        // rather than DomikRouter.
        override fun onSuccess(regTrack: SocialRegistrationTrack, domikResult: DomikResult) {
            statefulReporter.reportScreenSuccess(RegistrationSuccessStatus.regSuccess)
            socialRegRouter.completeRegistration(regTrack, domikResult)
        }

        override fun onFailure(e: Exception) {
            model.errorCodeEvent.postValue(model.errors.exceptionToErrorCode(e))
        }
    }


}
