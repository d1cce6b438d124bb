/*
 * Picks one account for automatic sign-in and records which accounts have used it. selectAccount
 * skips accounts whose per-account auto-login flag is set. In ONE_OR_MORE_ACCOUNT mode it orders
 * the remaining accounts by sortByPriority and then by isHasPlus, and accepts the first one whose
 * token fetch succeeds. markAccountsAutologinDone sets that same per-account flag, so marked
 * accounts are skipped by later selections.
 */
package com.yandex.passport.internal.autologin

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.tokens.ClientTokenProvider
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * selects one account to login by specific parameters
 */
internal class AutologinAccountChooser(
    private val clientTokenGettingInteractor: ClientTokenProvider,
    private val preferenceStorage: PreferenceStorage,
    private val properties: PassportProperties,
) {

    /**
     * трай фетчить токен для клиента. если креды для клиента есть и размен не упал, считаем, что все ок
     */
    @SuppressLint("CheckResult")
    private fun tryFetchToken(account: MasterAccount): Boolean {
        // Stays false when the account's environment has no client credentials or when fetchToken
        // throws; the fetched token itself is not used, only whether the call returned.
        var result = false
        try {
            val clientCredentials: ClientCredentials? = properties.getClientCredentials(account.uid.environment)
            if (clientCredentials != null) {
                clientTokenGettingInteractor.fetchToken(account, clientCredentials, properties, null)
                result = true
            }
        } catch (e: Exception) { // result = false
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "Error get auth token", e)
            }
        }
        return result
    }

    /**
     * отмечаем, что для всех этих аккаунтов произошел автологин
     */
    fun markAccountsAutologinDone(masterAccounts: List<MasterAccount>) {
        // Each account's flag is set before the global one, and an empty list still sets
        // isAutoLoginDone.
        masterAccounts.forEach { masterAccount ->
            preferenceStorage.getAccountPreferences(masterAccount.uid).isAutoLoginDisabled = true
        }
        preferenceStorage.isAutoLoginDone = true
    }

    /**
     * Accounts with the smallest priority value come first.
     */
    @VisibleForTesting
    fun sortByPriority(masterAccounts: List<MasterAccount>): List<MasterAccount> {
        // Keeps only the accounts not flagged isExcludedFromAutologin.
        val excludedAccounts = masterAccounts.filterNot { it.isExcludedFromAutologin }
        // Ranks each account by the first matching rule, lower first: accountType 1 outside a team
        // environment is 0, no contact point is 1, social is 2, accountType 1 in a team
        // environment is 3, anything else is 4. sortedWith is stable, so equal ranks keep input
        // order; for example, a social account (2) comes before a team accountType-1 account (3).
        return excludedAccounts.sortedWith { o1, o2 ->
            val priority1 = when {
                o1.accountType == 1 && !o1.uid.environment.isTeam -> 0
                o1.isWithoutContactPoint -> 1
                o1.isSocial -> 2
                o1.accountType == 1 && o1.uid.environment.isTeam -> 3
                else -> 4
            }
            val priority2 = when {
                o2.accountType == 1 && !o2.uid.environment.isTeam -> 0
                o2.isWithoutContactPoint -> 1
                o2.isSocial -> 2
                o2.accountType == 1 && o2.uid.environment.isTeam -> 3
                else -> 4
            }
            compareValues(priority1, priority2)
        }
    }

    /**
     * Выбирает аккаунт для автологина в зависимости от режима.
     */
    @WorkerThread
    fun selectAccount(
        mode: AccountSelectionMode,
        masterAccounts: List<MasterAccount>,
    ): MasterAccount? {
        when (mode) {
            AccountSelectionMode.EXACTLY_ONE_ACCOUNT -> {
                // An empty list or a list of more than one account gives null without checking
                // flags or fetching tokens.
                if (masterAccounts.size != 1) return null
                val masterAccount = masterAccounts[0]
                return if (isAutologinBlocked(masterAccount)) {
                    null
                } else if (tryFetchToken(masterAccount)) {
                    masterAccount
                } else null
            }

            AccountSelectionMode.ONE_OR_MORE_ACCOUNT -> {
                val sorted = sortByPriority(masterAccounts)

                val plusAccounts = mutableListOf<MasterAccount>()
                val otherAccounts = mutableListOf<MasterAccount>()

                // Sorted order is kept inside each group, so every isHasPlus account is tried
                // before any other: a plus account ranked 4 comes before a non-plus account ranked
                // 0.
                sorted.forEach { masterAccount ->
                    when (masterAccount.isHasPlus) {
                        true -> plusAccounts.add(masterAccount)
                        false -> otherAccounts.add(masterAccount)
                    }
                }

                // The blocked check runs before the fetch, and iteration stops at the first
                // account that passes both, so later accounts trigger no fetch; the result is null
                // if no account passes.
                return (plusAccounts + otherAccounts).firstNotNullOfOrNull { masterAccount ->
                    val canTryFetchToken = !isAutologinBlocked(masterAccount) && tryFetchToken(masterAccount)
                    masterAccount.takeIf { canTryFetchToken }
                }
            }

            else -> error("Unknown PassportAutoLoginMode")
        }
    }

    /**
     * Reads the flag that markAccountsAutologinDone sets to true.
     */
    private fun isAutologinBlocked(masterAccount: MasterAccount): Boolean {
        return preferenceStorage.getAccountPreferences(masterAccount.uid).isAutoLoginDisabled
    }
}
