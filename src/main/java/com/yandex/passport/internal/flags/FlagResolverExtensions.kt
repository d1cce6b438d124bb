/*
 * Shorthand checks on the composite resolver for specific flags.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.internal.SocialConfiguration

internal fun CompositeFlagResolver.isEnabledForProvider(socialConfiguration: SocialConfiguration): Boolean {
    // Only VKontakte, Facebook and Google have their own flags; any other provider is always
    // treated as enabled.
    return when (socialConfiguration.provider) {
        SocialProvider.VKONTAKTE -> resolve(FeatureFlags.turnSocialNativeVkOn)
        SocialProvider.FACEBOOK -> resolve(FeatureFlags.turnSocialNativeFbOn)
        SocialProvider.GOOGLE -> resolve(FeatureFlags.turnSocialNativeGgOn)
        else -> true
    }
}

internal fun CompositeFlagResolver.isSuperLiteRegistrationEnabled(): Boolean = resolve(FeatureFlags.turnSuperliteRegOn)

internal fun CompositeFlagResolver.isSuperLiteRegistrationFromPhoneEnabled(): Boolean = resolve(FeatureFlags.turnSuperliteRegFromPhoneOn)

internal fun CompositeFlagResolver.isWebAmOn(): Boolean = resolve(FeatureFlags.webAmOn)
