/*
 * Runs the identifier step of the sign-in flow. It starts authorization and signs in by password
 * or cookie, requests SMS codes for sign-in or registration and sends magic links. Each outcome
 * becomes a statefulReporter report plus navigation through domikRouter, authRouter or regRouter.
 * startAuthorization is the hub: its use case calls back into one of the handlers here, so most
 * members are reached from there. Progress and errors go out through showProgressData and
 * errorCodeEvent, which this class does not declare. Background coroutines therefore use
 * postValue.
 */
package com.yandex.passport.internal.ui.domik.identifier

import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.LoginAction
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AuthMethodStatus
import com.yandex.passport.internal.analytics.AuthResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.analytics.SmsAuthStatus
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RetpathAuthInteraction
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.exception.CaptchaRequiredException
import com.yandex.passport.internal.network.exception.OtpRequiredException
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import com.yandex.passport.internal.usecase.StartAuthorizationUseCase
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger as DebugLogger
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

/**
 * Open so that subclasses can override onCanLiteRegister, onCaptchaRequired and
 * showPasswordWithError. All navigation goes through the injected routers, never directly from
 * this class.
 */
internal open class IdentifierViewModel(
    private val domikLoginHelper: DomikLoginHelper,
    private val eventReporter: EventReporter,
    clientChooser: EnvironmentClients,
    private val flagRepository: CompositeFlagResolver,
    contextUtils: UiLanguageProvider,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    val statefulReporter: DomikStatefulReporter,
    private val domikRouter: DomikRouter,
    private val regRouter: RegistrationFragmentNavigator,
    val authRouter: AuthFragmentNavigator,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val requestSmsAuthUseCase: RequestSmsUseCase<AuthTrack>,
    private val requestSmsRegUseCase: RequestSmsUseCase<RegTrack>,
    private val startAuthorizationUseCase: StartAuthorizationUseCase
) : BaseDomikViewModel() {
    /**
     * Receives the track whenever registration is possible. It is posted only by onCanRegister,
     * either directly or through onCanLiteRegister when the superlite flag is off.
     */
    val canRegisterData: SingleLiveEvent<AuthTrack> = SingleLiveEvent()
    /**
     * The magic-link interaction is registered with the view model. Its outcomes go to
     * onSendMagicLinkSuccess and onSendMagicLinkError. It is started from onSendMagicLinkPressed
     * and from the magic-link callback of startAuthorization.
     */
    val sendMagicLinkInteraction = registerInteraction(
        RetpathAuthInteraction(
            clientChooser = clientChooser,
            contextUtils = contextUtils,
            analyticsHelper = analyticsHelper,
            properties = properties,
            onSuccess = ::onSendMagicLinkSuccess,
            onError = ::onSendMagicLinkError
        )
    )

    /**
     * This is the onError callback for both SMS use cases and for startAuthorization. It hides
     * progress before posting the error, so the spinner does not stay up behind the error.
     */
    internal fun onError(track: AuthTrack, error: EventError) {
        showProgressData.postValue(false)
        if (Logger.isEnabled()) {
            // The message string is built only when logging is enabled, and the exception is
            // passed along for its stack trace.
            Logger.log(LogLevel.DEBUG, null, "errorCode=" + error, error.exception)
        }
        errorCodeEvent.postValue(error)
    }

    /**
     * Reports that the link was sent, then moves to the lite-account pulling screen for the
     * converted track.
     */
    internal fun onSendMagicLinkSuccess(liteTrack: LiteTrack, flag: Boolean) {
        statefulReporter.reportScreenSuccess(AuthMethodStatus.magicLinkSent)
        this.authRouter.postLiteAccountPulling(liteTrack)
    }

    /**
     * The router throws if the checker finds no social method or the method has no social
     * configuration. Call this only when a social method is available.
     */
    internal fun onSocialAuth(authTrack: AuthTrack) {
        domikRouter.showSocialAuthFromTrack(true, authTrack)
    }

    /**
     * Sends a failed password login to one of three outcomes. A captcha requirement opens the
     * captcha screen and an OTP requirement opens the TOTP screen. Any other error is mapped to an
     * EventError and handled as described below.
     */
    private fun processAuthorizeByPasswordError(track: AuthTrack, error: Throwable) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, "processAuthorizeByPasswordError", error.toString())
        }
        if (error is CaptchaRequiredException) {
            val captchaRequiredException = error
            // The captcha URL comes from the exception. needPassword is false; the base
            // onCaptchaRequired does not read it, but overrides may.
            onCaptchaRequired(track, captchaRequiredException.getCaptchaUrl(), false)
        } else if (error is OtpRequiredException) {
            statefulReporter.reportScreenSuccess(AuthMethodStatus.totpRequired)
            authRouter.showTotp(track)
        } else {
            val eventError = errors.exceptionToErrorCode(error)
            val errorCode = eventError.errorCode
            // Critical or network codes go to the general error event. Every other code reopens
            // the password screen with the error shown inline.
            if (errors.isCritical(errorCode) || errors.isNetwork(errorCode)) {
                errorCodeEvent.postValue(eventError)
            } else {
                showPasswordWithError(track, eventError)
            }
            // Only this third branch reports to eventReporter, whichever way the error was
            // displayed.
            eventReporter.reportEventError(eventError)
        }
    }

    /**
     * This is the onSmsRequested callback of the sign-in SMS request. It reports the successful
     * send and posts the SMS screen with the confirmation result.
     */
    internal fun processSmsCodeSendingAuthSuccess(
        authTrack: AuthTrack,
        phoneConfirmationResult: PhoneConfirmationResult
    ) {
        statefulReporter.reportScreenSuccess(SmsAuthStatus.smsSendingSuccess)
        authRouter.postSms(authTrack, phoneConfirmationResult, true)
    }

    /**
     * This is the onSmsRequested callback of the registration SMS request. It reports the send and
     * opens the registration SMS screen.
     */
    internal fun processSmsCodeSendingRegSuccess(
        regTrack: RegTrack,
        phoneConfirmationResult: PhoneConfirmationResult
    ) {
        statefulReporter.reportScreenSuccess(SmsAuthStatus.smsSendingSuccess)
        regRouter.showSms(regTrack, phoneConfirmationResult, false)
    }

    /**
     * Reached as the show-password outcome of startAuthorization. Progress is cleared after the
     * screen is posted.
     */
    internal fun showPassword(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(AuthMethodStatus.password)
        authRouter.postPassword(authTrack)
        showProgressData.postValue(false)
    }

    /**
     * Progress is turned on before the coroutine starts. Only the failure branch turns it off; on
     * success the flow leaves this screen through onAuthSuccess.
     */
    fun authorizeByCookie(authTrack: AuthTrack, cookie: Cookie) {
        showProgressData.postValue(true)
        viewModelScope.launch {
            authByCookieUseCase.execute(
                AuthByCookieUseCase.Params(
                    cookie = cookie,
                    analyticsFromValue = AnalyticsFromValue.authByCookie(),
                    trackId = authTrack.trackId
                )
            ).onSuccess { result ->
                statefulReporter.reportScreenSuccess(AuthResult.authSuccessByCookie)
                // The cookie result is wrapped as a DomikResult with LoginAction.PASSWORD, and
                // prependToBackStack is set to true.
                domikRouter.onAuthSuccess(
                    track = authTrack,
                    result = DomikResult.create(result, null, LoginAction.PASSWORD),
                    prependToBackStack = true
                )
            }.onFailure { error ->
                showProgressData.postValue(false)
                // A failure is shown through errorCodeEvent and also reported to eventReporter.
                val eventError = errors.exceptionToErrorCode(error)
                errorCodeEvent.postValue(eventError)
                eventReporter.reportEventError(eventError)
            }
        }
    }

    /**
     * When the superlite flag resolves true, the lite-registration intro is shown. Otherwise this
     * falls back to the ordinary registration event.
     */
    open fun onCanLiteRegister(authTrack: AuthTrack) {
        if (this.flagRepository.resolve(FeatureFlags.turnSuperliteRegFromIdentifierOn)) {
            statefulReporter.reportScreenSuccess(AuthMethodStatus.liteRegistration)
            domikRouter.showLiteIntro(authTrack)
        } else {
            onCanRegister(authTrack)
        }
    }

    /**
     * needPassword is ignored here. The base behaviour always reports the captcha and opens the
     * captcha screen.
     */
    open fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, needPassword: Boolean) {
        statefulReporter.reportScreenSuccess(AuthMethodStatus.captchaRequired)
        authRouter.showCaptcha(authTrack, captchaUrl)
    }

    /**
     * A null trackId means no authorization track exists yet. In that case startAuthorization runs
     * first to pick the method; with a trackId, the password is tried directly.
     */
    fun onPasswordEntered(authTrack: AuthTrack) {
        if (authTrack.trackId == null) {
            startAuthorization(authTrack)
        } else {
            authorizeByPassword(authTrack)
        }
    }

    /**
     * The password is cleared from the track first, so the new RegTrack with the
     * NEOPHONISH_RESTORE_PASSWORD origin carries none. It then goes through the registration SMS
     * request.
     */
    fun onStartNeoPhonishRestore(authTrack: AuthTrack) {
        requestSmsRegistration(
            RegTrack.fromAuthTrack(
                authTrack.withPassword(null),
                RegTrack.RegOrigin.NEOPHONISH_RESTORE_PASSWORD
            )
        )
    }

    open fun showPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        statefulReporter.reportScreenSuccess(AuthMethodStatus.passwordWithError)
        authRouter.postPasswordWithError(authTrack, errorCode)
    }

    /**
     * Progress is set inside the coroutine. It is cleared after either branch, so it also goes off
     * when the error opens the captcha, TOTP or password screen.
     */
    internal fun authorizeByPassword(authTrack: AuthTrack) {
        viewModelScope.launch {
            showProgressData.postValue(true)
            domikLoginHelper.authorizeByPassword(authTrack).onSuccess {
                statefulReporter.reportScreenSuccess(AuthMethodStatus.authSuccess)
                // On success the helper's result is handed to onAuthFinished for the same track.
                domikRouter.onAuthFinished(authTrack, it)
            }.onFailure { processAuthorizeByPasswordError(authTrack, it) }
            showProgressData.postValue(false)
        }
    }

    /**
     * postValue is used because this can be called from the IO coroutine in startAuthorization.
     */
    internal fun onCanRegister(authTrack: AuthTrack) {
        canRegisterData.postValue(authTrack)
    }

    /**
     * Posts the mapped error only. Unlike the password and cookie failures, it does not report to
     * eventReporter.
     */
    internal fun onSendMagicLinkError(liteTrack: LiteTrack, error: Throwable) {
        errorCodeEvent.postValue(errors.exceptionToErrorCode(error))
    }

    /**
     * Runs on Dispatchers.IO, so every callback may run off the main thread. It is used for login
     * restore from startAuthorization and for neophonish restore.
     */
    internal fun requestSmsRegistration(regTrack: RegTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsRegUseCase.execute(
                RequestSmsUseCase.Params(
                    track = regTrack,
                    country = null,
                    authBySms = false,
                    onSmsRequested = ::processSmsCodeSendingRegSuccess,
                    onPhoneConfirmed = {
                        statefulReporter.reportScreenSuccess(AuthMethodStatus.registrationPhoneConfirmed)
                        regRouter.showUsernameInput(it)
                    },
                    onError = this@IdentifierViewModel::onError,
                    onProgress = this@IdentifierViewModel::onProgress
                )
            )
        }
    }

    /**
     * Same request as registration but with authBySms set to true. An already-confirmed phone only
     * produces a debug log and no navigation.
     */
    fun onSendEnterBySmsPressedPressed(authTrack: AuthTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsAuthUseCase.execute(
                RequestSmsUseCase.Params(
                    track = authTrack,
                    country = null,
                    authBySms = true,
                    onSmsRequested = ::processSmsCodeSendingAuthSuccess,
                    onPhoneConfirmed = {
                        if (DebugLogger.isEnabled()) {
                            DebugLogger.debug("phone already confirmed in identifier")
                        }
                    },
                    onError = this@IdentifierViewModel::onError,
                    onProgress = this@IdentifierViewModel::onProgress
                )
            )
        }
    }

    /**
     * The magic-link interaction takes a LiteTrack, so the AuthTrack is converted first.
     */
    fun onSendMagicLinkPressed(authTrack: AuthTrack) {
        sendMagicLinkInteraction.start(LiteTrack.fromAuthTrack(authTrack))
    }

    /**
     * restoreTrackId is passed as previewsTrackId and defaults to null. The use case decides the
     * method and invokes exactly the callbacks it chooses. Several callbacks call other public
     * entry points, which start their own coroutines.
     */
    fun startAuthorization(authTrack: AuthTrack, restoreTrackId: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            startAuthorizationUseCase.execute(
                StartAuthorizationUseCase.Params(
                    authTrack = authTrack,
                    previewsTrackId = restoreTrackId,
                    onCanAuthorizeByMagicLink = { sendMagicLinkInteraction.start(it) },
                    onCanAuthorizeBySms = { onSendEnterBySmsPressedPressed(it) },
                    onCanAuthorizeByPasswordInstant = { authorizeByPassword(it) },
                    onCanAuthorizeShowPassword = { showPassword(it) },
                    onCanAuthorizeByLoginRestore = ::requestSmsRegistration,
                    onCanRegister = ::onCanRegister,
                    onCanLiteRegister = ::onCanLiteRegister,
                    onSocialAuth = ::onSocialAuth,
                    onError = ::onError
                )
            ).onFailure {
                // A failed result is only mapped and reported to eventReporter here. The screen is
                // updated solely through the callbacks, such as onError.
                val error = errors.exceptionToErrorCode(it)
                eventReporter.reportEventError(error)
            }
        }
    }
}
