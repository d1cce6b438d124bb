package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.AccountRowsDiff
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer
import com.yandex.passport.internal.core.sync.SyncHelper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * Backs up the stored accounts for AccountsAnnouncer: each backup takes the rows stored now and
 * returns their difference from the previous backup's rows (none before the first one).
 */
internal class AccountsBackuper(
    androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val databaseHelper: DatabaseHelper,
    syncHelper: SyncHelper,
    accountsChangesAnnouncer: AccountsAnnouncer,
    preferenceStorage: PreferenceStorage,
    eventReporter: PassportAnalyticsReporter,
) {

    private var backedUpRows: List<AccountRow> = emptyList()

    @Synchronized
    fun performBackup(): AccountRowsDiff {
        val rows = databaseHelper.accountsDao.getAllAccountRows()
        return AccountRowsDiff.diff(backedUpRows, rows).also { backedUpRows = rows }
    }
}
