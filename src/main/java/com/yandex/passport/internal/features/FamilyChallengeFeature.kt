/*
 * Declares the family challenge feature on its default flag; isAlwaysOn is true, so its state
 * comes from the composite resolver.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.DefaultFlags

class FamilyChallengeFeature(flagRepository: CompositeFlagResolver) : PassportFeature(flagRepository) {
    override val flag = DefaultFlags.challengeOnAccountChangeFlag
    override val description = "Family challenge for child accounts"
    override val isAlwaysOn = true
}
