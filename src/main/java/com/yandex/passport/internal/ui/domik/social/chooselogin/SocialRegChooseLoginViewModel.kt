/*
 * Backs the login choice screen with two interactions registered on the base view model. One
 * checks candidate logins and is exposed to the base fragment through LoginValidationProvider; the
 * other finishes social registration. The registration interaction reports back to
 * RegisterPortalCallback. On success it records the regSuccess result and passes the track and
 * result to DomikRouter; on failure it turns the exception into an error code posted on
 * errorCodeEvent.
 */
package com.yandex.passport.internal.ui.domik.social.chooselogin

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationResult
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.interaction.SocialRegistrationInteraction
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase

/**
 * [SocialRegChooseLoginFragment] view model
 */
internal class SocialRegChooseLoginViewModel(
    loginController: LoginController,
    clientChooser: EnvironmentClients,
    domikRouter: DomikRouter,
    statefulReporter: DomikStatefulReporter,
    suggestedLanguageUseCase: GetSuggestedLanguageUseCase,
    loginValidationRequest: LoginValidationRequest
) : BaseDomikViewModel(), BaseChooseLoginFragment.LoginValidationProvider {

    /**
     * Must stay above socialRegistrationFinishInteraction: property initializers run in
     * declaration order, so if this were declared below it, the interaction would receive null.
     */
    private val registerPortalCallback: SocialRegistrationInteraction.SocialRegistrationCallback =
        RegisterPortalCallback(
            statefulReporter,
            domikRouter,
            this
        )

    /**
     * Public so the fragment can call startSocialRegistration on it when the track already carries
     * a password.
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

    override val loginValidationInteraction: LoginValidationInteraction =
        registerInteraction(LoginValidationInteraction(loginValidationRequest))


    /**
     * Keeps a reference to the view model only to reach its errors mapper and errorCodeEvent when
     * registration fails.
     */
    internal class RegisterPortalCallback(
        private val statefulReporter: DomikStatefulReporter,
        private val domikRouter: DomikRouter,
        private val model: SocialRegChooseLoginViewModel
    ) :
        SocialRegistrationInteraction.SocialRegistrationCallback {

        override fun onSuccess(regTrack: SocialRegistrationTrack, domikResult: DomikResult) {
            statefulReporter.reportScreenSuccess(RegistrationResult.regSuccess)
            domikRouter.onSocialRegistrationResult(regTrack, domikResult)
        }

        override fun onFailure(e: Exception) {
            model.errorCodeEvent.postValue(model.errors.exceptionToErrorCode(e))
        }
    }
}
