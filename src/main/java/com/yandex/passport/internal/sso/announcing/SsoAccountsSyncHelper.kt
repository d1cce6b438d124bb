package com.yandex.passport.internal.sso.announcing

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.AccountRemover
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.helper.AccountLastActionHelper
import com.yandex.passport.internal.report.reporters.PlaceReporter
import com.yandex.passport.internal.sso.SsoContentProviderClient
import com.yandex.passport.internal.sso.SsoDisabler
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds it for the SSO parts it wires, and no code
 * calls a member, so it holds only what the graph passes.
 */
internal class SsoAccountsSyncHelper @Inject constructor(
    accountsSaver: AccountsSaver,
    accountRemover: AccountRemover,
    accountsRetriever: ImmediateAccountsRetriever,
    accountLastActionHelper: AccountLastActionHelper,
    ssoContentProviderClient: SsoContentProviderClient,
    ssoDisabler: SsoDisabler,
    eventReporter: PassportAnalyticsReporter,
    masterTokenActionReporter: PlaceReporter,
)
