/*
 * Runs the turbo-auth sign-in flow: start passes an AuthTrack to StartAuthorizationUseCase on the
 * IO dispatcher, and the use case calls back into whichever handler fits the account it finds.
 * Those handlers request an SMS code through one of two RequestSmsUseCase instances, send a magic
 * link through the registered RetpathAuthInteraction, or route to the password, lite, social or
 * error screens through the injected navigators. Before navigating, most handlers report a
 * SmsSendingStatus to the stateful reporter. The start use case's loading flow is mirrored into
 * showProgressData for the whole life of the view model.
 */
package com.yandex.passport.internal.ui.domik.turbo

import androidx.lifecycle.viewModelScope
import app.log.Logs
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.SmsSendingStatus
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.interaction.RetpathAuthInteraction
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import com.yandex.passport.internal.usecase.StartAuthorizationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TurboAuthViewModel internal constructor(
    clientChooser: EnvironmentClients,
    contextUtils: UiLanguageProvider,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    private val statefulReporter: DomikStatefulReporter,
    private val authRouter: AuthFragmentNavigator,
    private val regRouter: RegistrationFragmentNavigator,
    private val domikRouter: DomikRouter,
    private val requestSmsRegUseCase: RequestSmsUseCase<RegTrack>,
    private val requestSmsAuthUseCase: RequestSmsUseCase<AuthTrack>,
    private val startAuthorizationUseCase: StartAuthorizationUseCase
) : BaseDomikViewModel() {

    /**
     * Set once in init and used only by the magic-link callback passed from start.
     */
    private val sendMagicLinkInteraction: RetpathAuthInteraction

    init {
        val progress = startAuthorizationUseCase.loading
        // The collection lives as long as viewModelScope, so every loading change from
        // StartAuthorizationUseCase reaches showProgressData. The SMS requests report their
        // progress through onProgress instead.
        viewModelScope.launch {
            progress.collect { showProgressData.value = it }
        }

        // A successful send goes to onSendMagicLinkSuccess. A failure is turned into an EventError
        // by errors.exceptionToErrorCode and passed to onError.
        sendMagicLinkInteraction = registerInteraction(
            RetpathAuthInteraction(
                clientChooser,
                contextUtils,
                analyticsHelper,
                properties,
                { track, isQr -> onSendMagicLinkSuccess(track, isQr) },
                { track, e -> onError(track, errors.exceptionToErrorCode(e)) }
            )
        )
    }

    /**
     * In this file a previous track is only attached by onCanRegister's email restart. If that
     * earlier track has a login, registration by SMS starts from it. Otherwise the lite intro is
     * shown for the current track.
     */
    fun onCanLiteRegister(track: AuthTrack) {
        if (track.previousTrack()?.login != null) {
            statefulReporter.reportScreenSuccess(SmsSendingStatus.registration)
            requestSmsRegistration(RegTrack.Companion.fromAuthTrack(track.previousTrack()!!, RegTrack.RegOrigin.TURBO_AUTH_REG), null)
        } else {
            statefulReporter.reportScreenSuccess(SmsSendingStatus.liteRegistration)
            domikRouter.showLiteIntro(track, false)
        }
    }

    fun onCanRegister(track: AuthTrack) {
        var track = track
        // Example: turboAuthParams holds both a phone number and an email, and there is no
        // previous track. A fresh track is built with the email as login, keeping the current
        // track as previous, and start runs again. If that second attempt also lands here,
        // previousTrack is now non-null, so the flow cannot restart again.
        if (track.previousTrack() == null && track.properties.turboAuthParams?.phoneNumber != null && track.properties
                .turboAuthParams?.email != null
        ) { // both phone number and email are known: start again with the email
            val trackWith5Auth =
                AuthTrack.Companion.create(track.properties)
            start(trackWith5Auth.withLogin(track.properties.turboAuthParams?.email).withPreviousTrack(track))
            return
        }

        // After an email restart, registration falls back to the original track rather than the
        // email one.
        if (track.previousTrack() != null) {
            track = track.previousTrack()!!
        }
        // RegTrack creation needs a login, so a track without one is turned into an error here.
        if (track.login == null) {
            onError(track, EventError("fake.account.not_found.login"))
            return
        }

        statefulReporter.reportScreenSuccess(SmsSendingStatus.registration)
        requestSmsRegistration(RegTrack.Companion.fromAuthTrack(track, RegTrack.RegOrigin.TURBO_AUTH_REG), null)
    }

    fun onSendMagicLinkSuccess(track: LiteTrack, isQr: Boolean) {
        statefulReporter.reportScreenSuccess(SmsSendingStatus.magicLinkSent)
        authRouter.postLiteAccountPulling(track, false)
    }

    fun processSmsCodeSendingAuthSuccess(aT: AuthTrack, phoneConfirmationResult: PhoneConfirmationResult) {
        statefulReporter.reportScreenSuccess(SmsSendingStatus.authSmsSendingSuccess)
        authRouter.postSms(aT, phoneConfirmationResult, false)
    }

    fun processSmsCodeSendingRegSuccess(rt: RegTrack, phoneConfirmationResult: PhoneConfirmationResult) {
        statefulReporter.reportScreenSuccess(SmsSendingStatus.regSmsSendingSuccess)
        regRouter.showSms(rt, phoneConfirmationResult, false)
    }

    fun showPassword(aT: AuthTrack) {
        statefulReporter.reportScreenSuccess(SmsSendingStatus.password)
        authRouter.postPassword(aT, false)
        // postValue is used because this can run inside the IO coroutine launched by start.
        showProgressData.postValue(false)
    }

    /**
     * The track is ignored. Every error goes to domikRouter.onAuthError no matter which flow
     * raised it.
     */
    fun <T : BaseTrack?> onError(track: T?, eventError: EventError) {
        domikRouter.onAuthError(eventError)
    }

    fun onSocialAuth(track: AuthTrack) {
        domikRouter.showSocialAuthFromTrack(false, track)
    }

    /**
     * From start this is always called with a null captcha answer and force set to true.
     */
    fun requestSmsAuth(aT: AuthTrack, captchaAnswer: String?, force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsAuthUseCase.execute(
                RequestSmsUseCase.Params(
                    aT, captchaAnswer, force,
                    { track: AuthTrack, phoneConfirmationResult: PhoneConfirmationResult ->
                        processSmsCodeSendingAuthSuccess(track, phoneConfirmationResult)
                    },
                    {
                        // In the auth flow an already-confirmed phone only writes a log line. No
                        // navigation happens, so the screen stays where it is.
                        if (Logs.isLoggingEnabled) {
                            Logs.log("phone already confirmed in turboauth")
                        }
                    },
                    { onError(it) }
                ) { p: Boolean -> onProgress(p) }
            )
        }
    }

    /**
     * Registration always passes force as false.
     */
    fun requestSmsRegistration(rt: RegTrack, captchaAnswer: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsRegUseCase.execute(
                RequestSmsUseCase.Params(
                    rt,
                    captchaAnswer,
                    false,
                    { track: RegTrack, result: PhoneConfirmationResult ->
                        processSmsCodeSendingRegSuccess(track, result)
                    },
                    {
                        // During registration an already-confirmed phone is treated as a failure
                        // and reported through onError with a synthetic exception.
                        onError(
                            it,
                            errors.exceptionToErrorCode(
                                RuntimeException("onPhoneConfirmed in TurboAuthViewModel")
                            )
                        )
                    },
                    { onError(it) }
                ) { isLoading: Boolean -> onProgress(isLoading) }
            )
        }
    }

    fun start(currentTrack: AuthTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            startAuthorizationUseCase.execute(
                StartAuthorizationUseCase.Params(
                    currentTrack,
                    null,
                    { sendMagicLinkInteraction.start(it) },
                    { aT: AuthTrack -> requestSmsAuth(aT, null, true) },
                    { onError(it, errors.exceptionToErrorCode(RuntimeException("instant auth by a password not possible"))) },
                    { showPassword(it) },
                    {
                        // Registration reached from the authorization result gets SMS confirmation
                        // and the TURBO_AUTH_AUTH origin. This tells it apart from the
                        // TURBO_AUTH_REG origin used by onCanRegister and onCanLiteRegister.
                        requestSmsRegistration(
                            it.withConfirmMethod(ConfirmMethod.BY_SMS)
                                .withRegOrigin(RegTrack.RegOrigin.TURBO_AUTH_AUTH), null
                        )
                    },
                    { onCanRegister(it) },
                    { onCanLiteRegister(it) },
                    { onSocialAuth(it) }
                ) { track: AuthTrack, eventError: EventError -> onError(track, eventError) }
            )
        }
    }
}
