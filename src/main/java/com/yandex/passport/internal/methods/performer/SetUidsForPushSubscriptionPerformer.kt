/*
 * Stores, per application id, the extra uids that push subscriptions should cover beyond the
 * device's master accounts, then asks PushSubscriptionManager3 to refresh. When
 * PushSubscriptionFeature is disabled nothing is touched and false is returned. Otherwise the
 * result is true.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.database.ExtraUidDao
import com.yandex.passport.internal.features.PushSubscriptionFeature
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.push.PushSubscriptionManager3

internal class SetUidsForPushSubscriptionPerformer(
    private val pushFeature: PushSubscriptionFeature,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val extraUidsForPushSubscriptionDao: ExtraUidDao,
    private val pushManager: javax.inject.Provider<PushSubscriptionManager3>,
) : MethodPerformer<Boolean, ApiMethod.SetUidsForPushSubscriptionMethod> {

    override fun perform(method: ApiMethod.SetUidsForPushSubscriptionMethod): Result<Boolean> {
        return CoroutineUtils.runBlockingCatching {
            if (!pushFeature.isEnabled) return@runBlockingCatching false
            // Duplicates in the incoming list collapse here.
            val extraUids = method.uids.toSet()
            // An empty list clears the stored set for this app and still triggers a refresh.
            if (extraUids.isEmpty()) {
                extraUidsForPushSubscriptionDao.replaceForApp(applicationDetailsProvider.applicationId, extraUids)
                // The manager comes from a Provider, so it is obtained only when a refresh is
                // actually needed.
                pushManager.get().refreshSubscriptions()
            } else {
                // Example: with uids [1, 2] and master uids [2], only {1} is written.
                val masterUids = accountsRetriever.retrieveAccounts().masterAccounts.map { it.uid }
                // The stored set is the given uids that are not master uids.
                val uidsToWrite = extraUids.minus(masterUids)
                // If every listed uid is a master uid, the stored set is kept and no refresh runs,
                // yet true is still returned.
                if (uidsToWrite.isNotEmpty()) {
                    extraUidsForPushSubscriptionDao.replaceForApp(applicationDetailsProvider.applicationId, uidsToWrite)
                    pushManager.get().refreshSubscriptions()
                }
            }

            true
        }
    }
}
