package com.yandex.passport.internal.push

import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.dao.SubscriptionDao
import com.yandex.passport.internal.network.backend.requests.PushSubscribeRequest
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest
import com.yandex.passport.internal.report.reporters.AccountUpdateSource
import com.yandex.passport.internal.report.reporters.MasterTokenReporter
import com.yandex.passport.internal.util.HashUtils

/**
 * The newer path's backend calls: subscribes one account with a push token, or unsubscribes it,
 * and keeps the stored subscription (the token's hash) in step with the result.
 */
internal class PushSubscriber(
    private val subscribeRequest: PushSubscribeRequest,
    private val unsubscribeRequest: PushUnsubscribeRequest,
    private val subscriptionDao: SubscriptionDao,
    private val accountsUpdater: AccountsUpdater,
    private val timeDispatcher: PushSubscriptionTimeDispatcher,
    private val hashUtils: HashUtils,
    private val reporter: MasterTokenReporter,
) {

    fun tokenHash(token: String): String = hashUtils.hash(token)

    /**
     * Team and phonish accounts get no subscription; a failed attempt waits for the time
     * dispatcher before the next one.
     */
    suspend fun subscribe(masterAccount: MasterAccount, token: String, isNewToken: Boolean) {
        if (masterAccount.uid.environment.isTeam || masterAccount.isPhonish) return
        if (!timeDispatcher.canSubscribe(masterAccount)) return
        val masterToken = masterAccount.masterToken ?: return
        val result = subscribeRequest.execute(
            PushSubscribeRequest.Params(masterAccount.uid.environment, masterToken, token)
        )
        reporter.reportTokenStatus(result, isNewToken)
        if (result.isSuccess) {
            subscriptionDao.updateSubscription(PushSubscription(masterAccount.uid, tokenHash(token)))
        } else {
            // AccountUpdateSource names the push subscribe of the legacy path only; it stands for
            // both.
            if (result.exceptionOrNull() is InvalidTokenException) {
                accountsUpdater.invalidateMasterToken(masterAccount, AccountUpdateSource.OLD_PUSH_SUBSCRIBE)
            }
            timeDispatcher.scheduleResubscribe(masterAccount)
        }
    }

    suspend fun unsubscribe(masterAccount: MasterAccount) {
        val masterToken = masterAccount.masterToken ?: return
        val result = unsubscribeRequest.execute(
            PushUnsubscribeRequest.Params(masterAccount.uid.environment, masterToken, masterAccount.uid)
        )
        reporter.reportUidStatus(masterAccount.uid, result)
        if (result.isSuccess) {
            subscriptionDao.removeSubscription(masterAccount.uid)
        } else if (result.exceptionOrNull() is InvalidTokenException) {
            accountsUpdater.invalidateMasterToken(masterAccount, AccountUpdateSource.OLD_PUSH_UNSUBSCRIBE)
        }
    }
}
