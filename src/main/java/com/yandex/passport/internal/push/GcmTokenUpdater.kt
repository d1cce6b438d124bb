package com.yandex.passport.internal.push

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.dao.SubscriptionDao
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.legacy.Sha256Encoder
import kotlinx.coroutines.withContext

/**
 * The legacy path: subscribes the accounts with the current push token through the account
 * client ([PushSubscriptionManager]).
 */
internal class GcmTokenUpdater(
    private val properties: PassportProperties,
    private val gcmSubscriber: PushSubscriptionManager,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val subscriptionDao: SubscriptionDao,
    private val coroutineDispatchers: CoroutineDispatchers,
) {

    fun currentToken(): String? = properties.pushToken

    /** Subscribes each account whose stored subscription was made with another token. */
    suspend fun updateTokens() = subscribeAccounts(onlyChanged = true)

    /** Subscribes every account again with the current token. */
    suspend fun resetTokens() = subscribeAccounts(onlyChanged = false)

    private suspend fun subscribeAccounts(onlyChanged: Boolean) = withContext(coroutineDispatchers.io) {
        val token = currentToken() ?: return@withContext
        val tokenHash = Sha256Encoder.sha256Base64(token)
        val subscribed = subscriptionDao.subscriptions.associateBy { it.uid }
        for (masterAccount in accountsRetriever.retrieveAccounts().masterAccounts) {
            if (!onlyChanged || subscribed[masterAccount.uid]?.gcmTokenHash != tokenHash) {
                gcmSubscriber.subscribe(masterAccount, token)
            }
        }
    }
}
