/*
 * Reuses the full identifier flow and changes only the step where lite registration turns out to
 * be possible. Every constructor dependency goes unchanged, in the same order, to
 * IdentifierViewModel. When the base flow calls onCanLiteRegister, this class starts
 * sendMagicLinkInteraction with a LiteTrack marked for registration instead of continuing through
 * the base handling.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import com.yandex.passport.internal.usecase.StartAuthorizationUseCase
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase

internal class LiteRegistrationAccountViewModel(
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
    domikLoginHelper,
    eventReporter,
    clientChooser,
    flagRepository,
    contextUtils,
    analyticsHelper,
    properties,
    statefulReporter,
    domikRouter,
    regRouter,
    authRouter,
    authByCookieUseCase,
    requestSmsAuthUseCase,
    requestSmsRegUseCase,
    startAuthorizationUseCase
) {
    /**
     * The AuthTrack is converted with LiteTrack.fromAuthTrack and flagged with
     * withRegistration(true), and its extraData is attached explicitly so the magic link request
     * carries the same extra data as the identifier step.
     */
    override fun onCanLiteRegister(authTrack: AuthTrack) {
        sendMagicLinkInteraction.start(LiteTrack.fromAuthTrack(authTrack)
            .withRegistration(true)
            .withExtraData(authTrack.extraData))
    }
}
