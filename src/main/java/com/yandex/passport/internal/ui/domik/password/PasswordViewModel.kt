/*
 * The password step of the identifier-based login flow. It inherits all request handling from
 * IdentifierViewModel and passes every dependency through unchanged. It replaces only two hooks:
 * what to do when the server asks for a captcha, and how to show a password error. On this screen,
 * an error stays on the current screen as an event rather than leading to navigation.
 */
package com.yandex.passport.internal.ui.domik.password

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.AuthResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import com.yandex.passport.internal.usecase.StartAuthorizationUseCase
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase

internal class PasswordViewModel(
    domikLoginHelper: DomikLoginHelper,
    eventReporter: PassportAnalyticsReporter,
    clientChooser: EnvironmentClients,
    flagRepository: CompositeFlagResolver,
    contextUtils: UiLanguageProvider,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    statefulReporter: DomikStatefulReporter,
    domikRouter: DomikRouter,
    regRouter: RegistrationFragmentNavigator,
    authRouter: AuthFragmentNavigator,
    authByCookieUseCase: AuthByCookieUseCase,
    requestSmsAuthUseCase: RequestSmsUseCase<AuthTrack>,
    requestSmsRegUseCase: RequestSmsUseCase<RegTrack>,
    startAuthorizationUseCase: StartAuthorizationUseCase
) : IdentifierViewModel(
    domikLoginHelper, eventReporter, clientChooser, flagRepository, contextUtils, analyticsHelper,
    properties, statefulReporter, domikRouter, regRouter, authRouter, authByCookieUseCase,
    requestSmsAuthUseCase, requestSmsRegUseCase, startAuthorizationUseCase
) {
    /**
     * shouldReRequestCaptcha is not read here, so a captcha always leads to the captcha screen
     * with the given URL. The screen success is reported before navigating, so the analytics step
     * is logged even though the flow leaves this screen.
     */
    override fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, shouldReRequestCaptcha: Boolean) {
        statefulReporter.reportScreenSuccess(AuthResult.captchaRequired)
        authRouter.postCaptchaRequest(authTrack, captchaUrl)
    }

    /**
     * The base class would handle this case by showing a password screen. Since this is already
     * that screen, the error code is only posted for the fragment to show. The track is ignored.
     */
    override fun showPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        errorCodeEvent.postValue(errorCode)
    }
}
