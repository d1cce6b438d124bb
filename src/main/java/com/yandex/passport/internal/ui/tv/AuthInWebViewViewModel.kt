package com.yandex.passport.internal.ui.tv

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds one per call and hands it out, and no code
 * calls a member, so it holds only what the graph passes.
 */
internal class AuthInWebViewViewModel @Inject constructor(
    authByCookieUseCase: AuthByCookieUseCase,
    eventReporter: PassportAnalyticsReporter,
)
