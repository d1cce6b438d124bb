package com.yandex.passport.internal.push

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.PushSubscriptionFeature
import duration.Duration

/**
 * Spaces out the subscribe attempts of each account: after a failed attempt the account may try
 * again once the feature's invalidation interval has passed.
 */
internal class PushSubscriptionTimeDispatcher(
    private val timeProvider: TimeProvider,
    private val feature: PushSubscriptionFeature,
) {
    private val nextAttempts = mutableMapOf<Uid, Duration>()

    @Synchronized
    fun canSubscribe(masterAccount: MasterAccount): Boolean {
        val nextAttempt = nextAttempts[masterAccount.uid] ?: return true
        return timeProvider.getCurrentTime() >= nextAttempt
    }

    @Synchronized
    fun scheduleResubscribe(masterAccount: MasterAccount) {
        nextAttempts[masterAccount.uid] = timeProvider.getCurrentTime() + feature.invalidationInterval
    }
}
