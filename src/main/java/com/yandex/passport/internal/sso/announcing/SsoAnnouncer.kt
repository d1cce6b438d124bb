package com.yandex.passport.internal.sso.announcing

import android.content.Context
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.sso.SsoApplicationsResolver
import com.yandex.passport.internal.sso.SsoContentProviderClient
import com.yandex.passport.internal.sso.SsoDisabler
import javax.inject.Inject

/**
 * The process graph builds this announcer; AccountsAnnouncer, still out of the build, names it. No
 * code in the build calls a member, so it holds only what the graph passes.
 */
internal class SsoAnnouncer @Inject constructor(
    context: Context,
    ssoApplicationsResolver: SsoApplicationsResolver,
    ssoDisabler: SsoDisabler,
    eventReporter: PassportAnalyticsReporter,
    ssoContentProviderClient: SsoContentProviderClient,
    ssoAccountsSyncHelper: SsoAccountsSyncHelper,
)
