/*
 * Runs the relogin step of sign-in. startRelogin passes an AuthTrack to StartAuthorizationUseCase
 * with one callback per outcome, and those callbacks choose the next screen through DomikRouter or
 * AuthFragmentNavigator and report the result to DomikStatefulReporter. The magic-link outcome
 * goes through a RetpathAuthInteraction built in init, whose success and error callbacks are the
 * private handlers below. The SMS outcome goes through RequestSmsUseCase. The progress indicator
 * follows the use case's loading flow, and startRelogin records isAccountChangeAllowed before the
 * password screen can read it.
 */
package com.yandex.passport.internal.ui.domik.relogin

import androidx.lifecycle.viewModelScope
import app.log.Logs
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.AuthMethodResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.RetpathAuthInteraction
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import com.yandex.passport.internal.usecase.StartAuthorizationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReloginViewModel internal constructor(
    clientChooser: EnvironmentClients,
    private val domikRouter: DomikRouter,
    contextUtils: UiLanguageProvider,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    private val authRouter: AuthFragmentNavigator,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<AuthTrack>,
    private val startAuthorizationUseCase: StartAuthorizationUseCase
) : BaseDomikViewModel() {
    private val sendMagicLinkInteraction: RetpathAuthInteraction

    /**
     * Set by startRelogin and read only by showPassword; until startRelogin runs it stays false.
     */
    private var isAccountChangeAllowed = false

    init {
        // Mirror the authorization use case's loading state in the progress indicator.
        viewModelScope.launch {
            startAuthorizationUseCase.loading.collect {
                showProgressData.value = it
            }
        }
        // Its start method is the magic-link callback passed by startRelogin, so it has to be
        // assigned before any relogin starts, which init ensures.
        sendMagicLinkInteraction =
            registerInteraction(RetpathAuthInteraction(clientChooser, contextUtils, analyticsHelper, properties, this::onSendMagicLinkSuccess, this::onSendMagicLinkError))
    }

    private fun onCanLiteRegister(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(AuthMethodResult.liteRegistration)
        domikRouter.showLiteIntro(authTrack)
    }

    private fun onCanRegister(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(AuthMethodResult.accountNotFound)
        authRouter.postIdentifierRequest(authTrack, EventError("account.not_found"))
    }

    private fun onSendMagicLinkError(track: LiteTrack, e: Throwable) {
        // Only an error code is posted; this handler does not navigate anywhere.
        errorCodeEvent.postValue(errors.exceptionToErrorCode(e))
    }

    private fun onSendMagicLinkSuccess(liteTrack: LiteTrack, input: Boolean) {
        statefulReporter.reportScreenSuccess(AuthMethodResult.magicLinkSent)
        // The false flag goes to the lite account pulling screen as is.
        authRouter.postLiteAccountPulling(liteTrack, false)
    }

    fun onError(authTrack: AuthTrack, errorCode: EventError) {
        // postValue is used because this can be called from the IO coroutines started in
        // startRelogin or requestSms, not only from the main thread.
        showProgressData.postValue(false)
        statefulReporter.reportScreenSuccess(AuthMethodResult.error)
        authRouter.postIdentifierRequest(authTrack, errorCode)
    }

    private fun showPassword(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(AuthMethodResult.password)
        authRouter.showPassword(authTrack, isAccountChangeAllowed)
        // Progress is cleared only after the password screen is requested; postValue is used
        // because the use case may call this off the main thread.
        showProgressData.postValue(false)
    }

    fun startRelogin(authTrack: AuthTrack, isAccountChangeAllowed: Boolean) {
        this.isAccountChangeAllowed = isAccountChangeAllowed
        // The use case runs on an IO thread, so the callbacks below may run there too, which is
        // why the handlers that update progress use postValue.
        viewModelScope.launch(Dispatchers.IO) {
            startAuthorizationUseCase.execute(
                StartAuthorizationUseCase.Params(
                    authTrack = authTrack,
                    onCanAuthorizeByMagicLink = sendMagicLinkInteraction::start,
                    onCanAuthorizeBySms = { requestSms(it, null, true) },
                    onCanAuthorizeShowPassword = ::showPassword,
                    onCanAuthorizeByPasswordInstant = ::showPassword,
                    onCanAuthorizeByLoginRestore = { domikRouter.showRegistrationPhone(it, false) },
                    onCanRegister = ::onCanRegister,
                    onCanLiteRegister = ::onCanLiteRegister,
                    onSocialAuth = ::onSocialAuth,
                    onError = ::onError
                )
            )
        }
    }

    private fun onSocialAuth(authTrack: AuthTrack) {
        domikRouter.showSocialAuthFromTrack(false, authTrack)
    }

    /**
     * forceRetryLanguage is passed on as the country parameter of RequestSmsUseCase.
     */
    private fun requestSms(authTrack: AuthTrack, forceRetryLanguage: String?, allowUnobtainable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params(
                    track = authTrack,
                    country = forceRetryLanguage,
                    authBySms = allowUnobtainable,
                    onSmsRequested = { track: AuthTrack, result: PhoneConfirmationResult ->
                        statefulReporter.reportScreenSuccess(AuthMethodResult.smsSendingSuccess)
                        authRouter.postSms(track, result, false)
                    },
                    onPhoneConfirmed = {
                        if (Logs.isLoggingEnabled) Logs.log("phone already confirmed in relogin")
                    },
                    onError = ::onError,
                    onProgress = ::onProgress

                )
            )
        }
    }
}
