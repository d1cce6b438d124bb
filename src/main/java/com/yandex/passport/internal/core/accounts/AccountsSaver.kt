package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.analytics.AnalyticsEvent

/**
 * Stores a freshly authorized account, replacing a stored one of the same name.
 */
open class AccountsSaver(
    private val accountsUpdater: AccountsUpdater,
    immediateAccountsRetriever: ImmediateAccountsRetriever,
    eventReporter: PassportAnalyticsReporter,
) {

    open fun save(account: ModernAccount, event: AnalyticsEvent.ReportEvent): ModernAccount {
        accountsUpdater.saveRow(account.accountRow, event)
        return account
    }
}
