package com.yandex.passport.internal.sso.announcing

import android.content.Context
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.sso.SsoApplicationsResolver
import com.yandex.passport.internal.sso.SsoContentProviderClient
import com.yandex.passport.internal.sso.SsoDisabler
import javax.inject.Inject

/**
 * Announces the accounts to the SSO applications; AccountsAnnouncer calls it after a backup. The
 * parts it is built from hold no behaviour yet, so announcing sends nothing.
 */
internal class SsoAnnouncer @Inject constructor(
    context: Context,
    ssoApplicationsResolver: SsoApplicationsResolver,
    ssoDisabler: SsoDisabler,
    eventReporter: PassportAnalyticsReporter,
    ssoContentProviderClient: SsoContentProviderClient,
    ssoAccountsSyncHelper: dagger.Lazy<SsoAccountsSyncHelper>,
) {

    enum class Reason { BACKUP }

    /** Nothing describes the SSO announcement yet: the plainest form sends nothing. */
    fun announce(reason: Reason) = Unit
}
