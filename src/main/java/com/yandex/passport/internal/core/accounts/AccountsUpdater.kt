package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer
import com.yandex.passport.internal.core.tokens.TokenRevoker
import com.yandex.passport.internal.report.reporters.AccountUpdateSource
import com.yandex.passport.internal.report.reporters.MasterTokenRevokeSource
import com.yandex.passport.internal.report.reporters.PlaceReporter
import com.yandex.passport.internal.stash.StashCell

/**
 * Writes changes of stored accounts to the system account manager, then announces them (the
 * announcement backs the accounts up to the database).
 */
open class AccountsUpdater internal constructor(
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val accountsChangesAnnouncer: AccountsAnnouncer,
    eventReporter: PassportAnalyticsReporter,
    private val masterTokenRevoker: TokenRevoker,
    private val masterTokenReporter: PlaceReporter,
) {

    interface AccountsUpdateCallback {
        fun onSuccess()

        fun onFailure(ex: Exception)
    }

    open fun updateAccount(account: ModernAccount, event: AnalyticsEvent.ReportEvent) {
        androidAccountManagerHelper.putAccountRow(account.accountRow)
        accountsChangesAnnouncer.onAccountsChanged(event, true)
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
        if (account.masterToken?.value != null) {
            masterTokenRevoker.revokeToken(account)
            masterTokenReporter.reportPlaceUid(revokeSource, account.uid)
        }
        try {
            androidAccountManagerHelper.removeAccount(account.accountName)
            accountsChangesAnnouncer.onAccountRemoved(account, true)
        } catch (e: Exception) {
            callback.onFailure(e)
            return
        }
        callback.onSuccess()
    }

    /**
     * Adds the row, or replaces the stored row of the same name.
     */
    internal fun saveRow(row: AccountRow, event: AnalyticsEvent.ReportEvent) {
        androidAccountManagerHelper.putAccountRow(row)
        accountsChangesAnnouncer.onAccountsChanged(event, true)
    }

    /**
     * Replaces the stored row of the same name; a row whose account is gone is not stored again.
     */
    private fun replaceRow(row: AccountRow) {
        if (androidAccountManagerHelper.getAccountRows().none { it.name == row.name }) return
        androidAccountManagerHelper.putAccountRow(row)
        accountsChangesAnnouncer.onAccountsUpdated()
    }
}
