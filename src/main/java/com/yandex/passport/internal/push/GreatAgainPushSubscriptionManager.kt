package com.yandex.passport.internal.push

import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.dao.SubscriptionDao
import com.yandex.passport.internal.database.ExtraUidDao
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.reporters.MasterTokenReporter
import com.yandex.passport.internal.util.HashUtils

/**
 * The newer path: the accounts on the device, less the uids that other applications asked to
 * leave out (the extra uids), are kept subscribed with the current push token; accounts that are
 * no longer among them are unsubscribed.
 */
internal class GreatAgainPushSubscriptionManager(
    private val properties: PassportProperties,
    private val pushSubscriber: PushSubscriber,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val subscriptionDao: SubscriptionDao,
    private val extraUidDao: ExtraUidDao,
    private val hashUtils: HashUtils,
    private val pushNotificationsStatus: PushNotificationsStatus,
    private val currentAccountManager: CurrentAccountManager,
    private val reporter: MasterTokenReporter,
) : PushSubscriptionManager3 {

    override suspend fun updateTokens() = subscribeAccounts(onlyChanged = true)

    /**
     * An account among the ones to keep subscribed is subscribed; one that is not (removed from
     * the device, or left out by an extra uid) is unsubscribed.
     */
    override suspend fun subscribeAccount(masterAccount: MasterAccount) {
        if (accountsToSubscribe().none { it.uid == masterAccount.uid }) {
            pushSubscriber.unsubscribe(masterAccount)
            return
        }
        val token = properties.pushToken ?: return
        val stored = subscriptionDao.subscriptions.firstOrNull { it.uid == masterAccount.uid }?.gcmTokenHash
        pushSubscriber.subscribe(masterAccount, token, isNewToken = stored != null && stored != hashUtils.hash(token))
    }

    override suspend fun resetTokens() = subscribeAccounts(onlyChanged = false)

    override suspend fun refreshSubscriptions() {
        val wanted = accountsToSubscribe().map { it.uid }.toSet()
        val accounts = accountsRetriever.retrieveAccounts()
        for (subscription in subscriptionDao.subscriptions) {
            if (subscription.uid !in wanted) {
                accounts.findByUid(subscription.uid)?.let { pushSubscriber.unsubscribe(it) }
            }
        }
        updateTokens()
    }

    private suspend fun subscribeAccounts(onlyChanged: Boolean) {
        reporter.reportEnabled(pushNotificationsStatus.areNotificationsAvailable())
        val token = properties.pushToken ?: return
        val tokenHash = hashUtils.hash(token)
        val subscribed = subscriptionDao.subscriptions.associateBy { it.uid }
        for (masterAccount in accountsToSubscribe()) {
            val stored = subscribed[masterAccount.uid]?.gcmTokenHash
            if (!onlyChanged || stored != tokenHash) {
                pushSubscriber.subscribe(masterAccount, token, isNewToken = stored != null && stored != tokenHash)
            }
        }
    }

    /** The device's accounts, the current one first, less the stored extra uids. */
    private fun accountsToSubscribe(): List<MasterAccount> {
        val extraUids = extraUidDao.getAllExtraUids().toSet()
        val currentUid = currentAccountManager.getUid()
        return accountsRetriever.retrieveAccounts().masterAccounts
            .filter { it.uid !in extraUids }
            .sortedByDescending { it.uid == currentUid }
    }
}
