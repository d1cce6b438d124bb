/*
 * Runs one push-subscription action on the IO dispatcher. doWork gets a PushSubscriptionManager3
 * from PushSubscriptionFeature.ManagerResolver for makePushGreatAgainFeature, passes it to the
 * action, then records a version string in preferenceStorage. Each sealed subclass forwards to a
 * single manager call.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.features.PushSubscriptionFeature
import com.yandex.passport.internal.storage.PreferenceStorage
import usecase.UseCase

internal class PassportPushRegistrationUseCase(
    coroutineDispatchers: CoroutineDispatchers,

    private val preferenceStorage: PreferenceStorage,
    private val makePushGreatAgainFeature: PushSubscriptionFeature
) : UseCase<PassportPushRegistrationUseCase.PushSubscriptionAction, Unit>(coroutineDispatchers.io) {
    override suspend fun doWork(params: PushSubscriptionAction) {
        params.execute(PushSubscriptionFeature.ManagerResolver.resolveManager(makePushGreatAgainFeature))

        // Reached only after execute returns normally, so an action that throws leaves the stored
        // version unchanged; the comparison skips the write when the value already matches.
        if ("7.35.3" != preferenceStorage.version) {
            preferenceStorage.version = "7.35.3"
        }
    }

    /**
     * Closed set of actions, so callers pick a subclass and each of the three shown forwards to
     * one manager method; a new action needs a new subclass here.
     */
    sealed class PushSubscriptionAction {
        abstract suspend fun execute(pushSubscriptionManager: PushSubscriptionManager3)

        class SubscribeMasterAccount(private val masterAccount: MasterAccount) : PushSubscriptionAction() {
            override suspend fun execute(pushSubscriptionManager: PushSubscriptionManager3) {
                pushSubscriptionManager.subscribeAccount(masterAccount)
            }
        }

        object SubscribeDefault : PushSubscriptionAction() {
            override suspend fun execute(pushSubscriptionManager: PushSubscriptionManager3) {
                pushSubscriptionManager.updateTokens()
            }
        }

        object SubscribeCurrent : PushSubscriptionAction() {
            override suspend fun execute(pushSubscriptionManager: PushSubscriptionManager3) {
                pushSubscriptionManager.resetTokens()
            }
        }
    }
}
