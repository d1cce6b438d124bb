package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.network.client.EnvironmentClients
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds it for the accounts retriever and the
 * synchroniser, and no code calls a member, so it holds only what the graph passes.
 */
class CorruptedAccountRepairer @Inject constructor(
    accountsUpdater: AccountsUpdater,
    clientChooser: EnvironmentClients,
    legacyDatabaseHelper: AccountDatabaseHelper,
    eventReporter: PassportAnalyticsReporter,
)
