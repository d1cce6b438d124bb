/*
 * Gathers a fixed set of passport features into one list and exposes a few of them through
 * accessors. It also writes per-feature overrides into the local flag resolver for the debug
 * screen. The order of the list built here is the order that all returns, so it is the order the
 * debug list shows.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.LocalFeatureFlagResolver

internal class FeatureRegistry(
    private val featureFlagResolver: LocalFeatureFlagResolver,
    makePushGreatAgain: PushSubscriptionFeature,
    roundabout: RoundaboutFeature,
    sloth: MviLoginFeature,
    challenge: FamilyChallengeFeature,
    childrenInfo: ChildrenInfoFeature,
    dearDiary: MetricaLoggingFeature,
    advancedLogout: AdvancedLogoutFeature,
    reporting: FeatureToggles
) {

    private val pushFeature = makePushGreatAgain
    private val roundaboutFeature = roundabout
    private val mviFeature = sloth
    private val challengeFeature = challenge
    private val childrenInfoFeature = childrenInfo
    private val dearDiaryFeature = dearDiary
    private val advancedLogoutFeature = advancedLogout
    private val reportingFeature = reporting
    /**
     * Built once when the registry is created, so all returns this same list instance every time.
     */
    private val features: List<PassportFeature> =
        listOf(pushFeature, roundaboutFeature, mviFeature, challengeFeature, childrenInfoFeature, dearDiaryFeature, advancedLogoutFeature, reportingFeature)

    val all get() = features

    fun getPushFeatureProperty() = pushFeature
    fun onSlothFeature() = mviFeature
    fun getAdvancedLogout() = advancedLogoutFeature

    fun reset() {
        features.forEach {
            featureFlagResolver.getFeatureOverride(it)
        }
    }

    /**
     * Stores an override for this feature in the local flag resolver. The feature object is not
     * changed here.
     */
    fun setFeatureEnabled(feature: PassportFeature, isEnabled: Boolean) {
        featureFlagResolver.setFeatureOverride(feature, isEnabled)
    }
}
