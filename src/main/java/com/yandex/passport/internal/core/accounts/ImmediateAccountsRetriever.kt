package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.database.DatabaseHelper

/**
 * Reads the accounts stored in the system account manager right away; rows that do not convert
 * to an account are left out.
 */
open class ImmediateAccountsRetriever internal constructor(
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    databaseHelper: DatabaseHelper,
    accountsBackuper: AccountsBackuper,
    corruptedAccountRepairer: CorruptedAccountRepairer,
    eventReporter: PassportAnalyticsReporter,
    clock: TimeProvider,
) {

    open fun retrieve(): AccountsSnapshot =
        AccountsSnapshot(androidAccountManagerHelper.getAccountRows().mapNotNull { it.toMasterAccount() })
}
