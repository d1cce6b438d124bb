package com.yandex.passport.internal.sso

import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import javax.inject.Inject

/**
 * The graph's [SsoAccountsProvider] (AppVersionChecker calls [bootstrap] after an update). The SSO
 * parts it is built from hold no behaviour yet, so bootstrapping pulls nothing.
 */
internal class SsoBootstrapHelper @Inject constructor(
    ssoApplicationsResolver: SsoApplicationsResolver,
    ssoAnnouncer: SsoAnnouncer,
    ssoAccountsSyncHelper: SsoAccountsSyncHelper,
) : SsoAccountsProvider {

    override fun bootstrap() = Unit
}
