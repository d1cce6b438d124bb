package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.AccountRowsDiff
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.AccountUpdateSource
import com.yandex.passport.internal.report.reporters.MasterTokenRevokeSource
import com.yandex.passport.internal.stash.StashCell

/**
 * Writes changes of stored accounts through the accounts table; each change is merged as the
 * difference between the rows before and after it.
 */
open class AccountsUpdater(private val databaseHelper: DatabaseHelper) {

    interface AccountsUpdateCallback {
        fun onSuccess()

        fun onFailure(ex: Exception)
    }

    open fun updateAccount(account: ModernAccount, event: AnalyticsEvent.ReportEvent) {
        replaceRow(account.accountRow)
    }

    /**
     * An invalid token in the result drops the account's master token; any other result changes
     * nothing.
     */
    open fun updateAccount(account: MasterAccount, result: Result<*>, source: AccountUpdateSource) {
        if (result.exceptionOrNull() is InvalidTokenException) {
            invalidateMasterToken(account, source)
        }
    }

    open fun invalidateMasterToken(account: MasterAccount, source: AccountUpdateSource) {
        replaceRow(account.accountRow.copy(masterTokenValue = null))
    }

    open fun updateStash(account: MasterAccount, vararg values: Pair<StashCell, String?>) {
        var stash = account.stash
        for ((cell, value) in values) {
            stash = stash.withValue(cell, value)
        }
        replaceRow(account.accountRow.copy(stashBody = stash.serialize()))
    }

    open fun updateMeta(account: ModernAccount, meta: String) {
        replaceRow(account.accountRow.copy(userInfoMeta = meta))
    }

    open fun updateLegacyExtraData(account: MasterAccount, legacyExtraDataBody: String) {
        replaceRow(account.accountRow.copy(legacyExtraDataBody = legacyExtraDataBody))
    }

    /**
     * The DowngradeAccount method: the row keeps only what a legacy account stores (its modern
     * columns are emptied).
     */
    open fun syncAccount(account: MasterAccount) {
        replaceRow(account.accountRow.copy(uid = null, userInfoBody = null, userInfoMeta = null, stashBody = null))
    }

    open fun removeAccount(
        account: MasterAccount,
        callback: AccountsUpdateCallback,
        isForced: Boolean,
        revokeSource: MasterTokenRevokeSource,
    ) {
        try {
            merge { rows -> rows.filter { it.name != account.accountName } }
        } catch (e: Exception) {
            callback.onFailure(e)
            return
        }
        callback.onSuccess()
    }

    /**
     * Adds the row, or replaces the stored row of the same name.
     */
    internal fun saveRow(row: AccountRow) {
        merge { rows -> rows.filter { it.name != row.name } + row }
    }

    private fun replaceRow(row: AccountRow) {
        merge { rows -> rows.map { if (it.name == row.name) row else it } }
    }

    @Synchronized
    private fun merge(change: (List<AccountRow>) -> List<AccountRow>) {
        val oldRows = databaseHelper.accountsDao.getAllAccountRows()
        databaseHelper.accountsDao.mergeAccountRows(AccountRowsDiff.diff(oldRows, change(oldRows)))
    }
}
