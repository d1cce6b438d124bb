package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.database.DatabaseHelper

/**
 * Reads the stored accounts right away; rows that do not convert to an account are left out.
 */
open class ImmediateAccountsRetriever internal constructor(
    androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val databaseHelper: DatabaseHelper,
    accountsBackuper: AccountsBackuper,
    corruptedAccountRepairer: CorruptedAccountRepairer,
    eventReporter: PassportAnalyticsReporter,
    clock: TimeProvider,
) {

    open fun retrieve(): AccountsSnapshot =
        AccountsSnapshot(databaseHelper.accountsDao.getAllAccountRows().mapNotNull { it.toMasterAccount() })
}
