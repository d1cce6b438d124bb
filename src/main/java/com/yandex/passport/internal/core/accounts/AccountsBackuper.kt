package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountRowsDiff
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer
import com.yandex.passport.internal.core.sync.SyncHelper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * Backs up the accounts of the system account manager to the database's accounts table for
 * AccountsAnnouncer: each backup merges the rows stored now into the table and returns their
 * difference from the table's rows before it.
 */
internal class AccountsBackuper(
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val databaseHelper: DatabaseHelper,
    syncHelper: SyncHelper,
    accountsChangesAnnouncer: dagger.Lazy<AccountsAnnouncer>,
    preferenceStorage: PreferenceStorage,
    eventReporter: PassportAnalyticsReporter,
) {

    @Synchronized
    fun performBackup(): AccountRowsDiff {
        val diff = AccountRowsDiff.diff(
            databaseHelper.accountsDao.getAllAccountRows(),
            androidAccountManagerHelper.getAccountRows()
        )
        databaseHelper.accountsDao.mergeAccountRows(diff)
        return diff
    }
}
