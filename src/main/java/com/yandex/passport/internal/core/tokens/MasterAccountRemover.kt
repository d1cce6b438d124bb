/*
 * Removes a master account's client tokens from both the current and the legacy token stores, then
 * cancels the account's push subscription and reports the removal to analytics. Callers can start
 * from the account itself, from a uid or from a client token value. removeByUid resolves the
 * account through the bootstrapped accounts retriever and delegates to removeMasterAccount.
 * removeByClientToken finds the token's owner before dropping the token, because the lookup
 * compares against the stored token values.
 */
package com.yandex.passport.internal.core.tokens

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.push.PushSubscriptionScheduler

internal class MasterAccountRemover(
    private val databaseHelper: DatabaseHelper,
    private val legacyDatabaseHelper: AccountDatabaseHelper,
    private val eventReporter: PassportAnalyticsReporter,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val accountsRetriever: BootstrappedAccountsRetriever,
) {

    /**
     * Scans every master account in order and reads each one's client token from the current
     * store. It returns the first account whose token equals the value, or null; the legacy store
     * is never consulted.
     */
    private fun findMasterAccount(clientTokenValue: String) =
        accountsRetriever.retrieveAccounts().masterAccounts.find {
            databaseHelper.getClientTokenValue(it.uid) == clientTokenValue
        }

    fun removeMasterAccount(masterAccount: MasterAccount) {
        val uid = masterAccount.uid

        // The legacy store is keyed by account name, while the current store below is keyed by
        // uid.
        legacyDatabaseHelper.dropClientTokenByAccountName(masterAccount.accountName)

        databaseHelper.dropClientTokenByUid(uid)
        pushSubscriptionScheduler.unsubscribe(masterAccount)
        eventReporter.reportUid(uid)
    }

    fun removeByClientToken(clientTokenValue: String) {
        val masterAccount = findMasterAccount(clientTokenValue)

        legacyDatabaseHelper.dropClientTokenByTokenValue(clientTokenValue)

        databaseHelper.dropClientTokenByValue(clientTokenValue)

        // The unsubscribe happens only when an owner was found. A token that belongs to no known
        // account is still dropped from both stores.
        masterAccount?.let { pushSubscriptionScheduler.unsubscribe(it) }
        // Reports a null uid on every call, whether or not an owning account was found.
        eventReporter.reportUid(null)
    }

    fun removeByUid(uid: Uid) {
        // An unknown uid does nothing: no tokens are dropped and nothing is reported.
        accountsRetriever.retrieveAccounts().findByUid(uid)?.let {
            removeMasterAccount(it)
        }
    }
}
