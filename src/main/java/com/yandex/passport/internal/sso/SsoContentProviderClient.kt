package com.yandex.passport.internal.sso

import android.content.Context
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds it for the SSO parts it wires, and no code
 * calls a member, so it holds only what the graph passes.
 */
class SsoContentProviderClient @Inject constructor(
    context: Context,
    eventReporter: PassportAnalyticsReporter,
    ssoApplicationsResolver: SsoApplicationsResolver,
)
