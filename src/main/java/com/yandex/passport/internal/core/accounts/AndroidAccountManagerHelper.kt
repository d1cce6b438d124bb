package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.AccountTypeProvider
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.database.ExtraUidDao
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * Keeps the SDK's accounts in the system account manager, under the SDK's account type: the
 * master token is the account's password, the other columns of its [AccountRow] are its user
 * data under the accounts table's column names.
 */
internal class AndroidAccountManagerHelper(
    private val accountManager: AccountManager,
    masterTokenEncrypter: MasterTokenEncrypter,
    context: Context,
    eventReporter: PassportAnalyticsReporter,
    preferenceStorage: PreferenceStorage,
    clock: TimeProvider,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
    extraUidsForPushSubscriptionDao: ExtraUidDao,
) {

    fun getAccountRows(): List<AccountRow> =
        accountManager.getAccountsByType(AccountTypeProvider.getAccountType()).map { account ->
            AccountRow(
                name = account.name,
                masterTokenValue = accountManager.getPassword(account),
                uid = accountManager.getUserData(account, "uid"),
                userInfoBody = accountManager.getUserData(account, "user_info_body"),
                userInfoMeta = accountManager.getUserData(account, "user_info_meta"),
                stashBody = accountManager.getUserData(account, "stash_body"),
                legacyAccountType = accountManager.getUserData(account, "legacy_account_type"),
                legacyAffinity = accountManager.getUserData(account, "legacy_affinity"),
                legacyExtraDataBody = accountManager.getUserData(account, "legacy_extra_data_body"),
            )
        }

    /**
     * Adds the account of the row's name, or overwrites the stored one.
     */
    fun putAccountRow(row: AccountRow) {
        val account = Account(row.name, AccountTypeProvider.getAccountType())
        if (!accountManager.addAccountExplicitly(account, row.masterTokenValue, null)) {
            accountManager.setPassword(account, row.masterTokenValue)
        }
        accountManager.setUserData(account, "uid", row.uid)
        accountManager.setUserData(account, "user_info_body", row.userInfoBody)
        accountManager.setUserData(account, "user_info_meta", row.userInfoMeta)
        accountManager.setUserData(account, "stash_body", row.stashBody)
        accountManager.setUserData(account, "legacy_account_type", row.legacyAccountType)
        accountManager.setUserData(account, "legacy_affinity", row.legacyAffinity)
        accountManager.setUserData(account, "legacy_extra_data_body", row.legacyExtraDataBody)
    }

    fun removeAccount(name: String): Boolean =
        accountManager.removeAccountExplicitly(Account(name, AccountTypeProvider.getAccountType()))
}
