/*
 * Declares the Roundabout feature on its feature flag. Because isAlwaysOn is true, PassportFeature
 * resolves its state through the composite resolver, not the stored value.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags

internal class RoundaboutFeature(flagRepository: CompositeFlagResolver) : PassportFeature(flagRepository) {

    override val flag: BooleanFlag = FeatureFlags.roundabout
    override val description: String = "New carousel aka Roundabout and new passport ui activity"
    override val isAlwaysOn = true
}
