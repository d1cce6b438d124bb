package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import android.content.Context
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.UserEventReporter
import com.yandex.passport.internal.core.linkage.LinkageRefresher
import com.yandex.passport.internal.network.exception.FailedResponseException
import java.io.IOException
import org.json.JSONException

/**
 * Brings one stored account up to date with the backend: its user info and upgrade status through
 * ModernAccountRefresher, then its linkage with the other stored accounts through LinkageRefresher.
 */
class AccountSynchronizer internal constructor(
    context: Context,
    androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val modernAccountRefresher: ModernAccountRefresher,
    legacyAccountUpgrader: LegacyAccountUpgrader,
    corruptedAccountRepairer: CorruptedAccountRepairer,
    private val linkageRefresher: LinkageRefresher,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    syncReporter: UserEventReporter,
) {

    /**
     * An account that is not stored, or that the server never described, is left as it is.
     * ignoreBackoff refreshes even user info that is still fresh. Nothing in the tree shows an
     * "account added" message, so showAccountAddedMessage changes nothing here.
     */
    @Throws(InvalidTokenException::class, JSONException::class, IOException::class, FailedResponseException::class)
    fun synchronize(account: Account, showAccountAddedMessage: Boolean = false, ignoreBackoff: Boolean = false) {
        val snapshot = accountsRetriever.retrieveAccounts()
        val modernAccount = snapshot.findByName(account.name) as? ModernAccount ?: return
        val refreshed = modernAccountRefresher.refreshModernAccount(
            modernAccount,
            ignoreBackoff,
            AnalyticsEvent.EventName.ACCOUNTS_UPDATED
        ) ?: modernAccount
        linkageRefresher.refreshLinkage(snapshot, refreshed)
    }
}
