package com.yandex.passport.internal.sso

import com.yandex.passport.internal.report.reporters.PlaceReporter
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds it and hands it out, and no code calls a
 * member, so it holds only what the graph passes.
 */
internal class SsoContentProviderHelper @Inject constructor(
    ssoApplicationsResolver: SsoApplicationsResolver,
    ssoAccountsSyncHelper: SsoAccountsSyncHelper,
    masterTokenActionReporter: PlaceReporter,
)
