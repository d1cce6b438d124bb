/*
 * Chooses between two push subscription managers, and picks a refresh interval, based on whether
 * the feature is enabled. Both decisions are re-read on every access, and the managers are fetched
 * lazily through providers.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager
import com.yandex.passport.internal.push.PushSubscriptionManager3
import com.yandex.passport.internal.push.PushSubscriptionManager2
import duration.Duration

internal class PushSubscriptionFeature(
    private val flagRepository: CompositeFlagResolver,
    private val legacyManager: javax.inject.Provider<PushSubscriptionManager2>,
    private val newManager: javax.inject.Provider<GreatAgainPushSubscriptionManager>,
) : PassportFeature(flagRepository) {

    override val flag = FeatureFlags.makePushGreatAndSafeAgain
    override val description = "Push subscription invalidation each time passport initializes"
    override val isAlwaysOn = true

    /**
     * Each access calls the chosen provider's get(). Whether that returns a fresh instance depends
     * on the provider.
     */
    private val activeManager: PushSubscriptionManager3
        get() = if (isEnabled) {
            newManager.get()
        } else {
            legacyManager.get()
        }

    /**
     * When enabled, maxPushSubscriptionInterval becomes the fourth Duration argument. When
     * disabled, this falls back to the shared default.
     */
    val invalidationInterval
        get() = if (isEnabled) {
            val maxInterval = flagRepository.resolve(FeatureFlags.maxPushSubscriptionInterval)
            Duration(0, 0, 0, maxInterval)
        } else {
            DEFAULT_PUSH_REFRESH_INTERVAL
        }

    /**
     * Gives outside code access to the private activeManager.
     */
    object ManagerResolver {

        fun resolveManager(feature: PushSubscriptionFeature): PushSubscriptionManager3 =
            feature.activeManager
    }
}
