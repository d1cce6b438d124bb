package com.yandex.passport.internal.ui.domik.webam

import android.os.Build
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.features.MviLoginFeature
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.util.EmptyValue

internal class WebAmAvailability(
    private val slothFeature: MviLoginFeature
) {
    /**
     * Order matters. The SDK and environment checks cannot be overridden. The restriction is
     * skipped only when overridesRestriction is exactly true, so a null webAmProperties counts as
     * false. Forcing then bypasses the property checks below.
     */
    fun isEligible(loginProperties: LoginProperties): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        if (EmptyValue.isEnvironmentRestricted()) return false
        if (loginProperties.webAmProperties?.overridesRestriction != true && loginProperties.isWebAmRestricted) return false
        if (loginProperties.isWebAmForced) return true

        // неподдержанные проперти: LoginProperties carries no extra options and its visual
        // properties no unsupported layout or mode (no setting in the tree gives them).
        // The filter is rejected if it includes either phonish account type.
        if (loginProperties.filter.containsAny(AccountType.PHONISH, AccountType.MUSIC_PHONISH)) return false

        return true
    }

    /**
     * The feature flag is checked only after eligibility passes.
     */
    fun isSlothEnabled(loginProperties: LoginProperties): Boolean {
        return isEligible(loginProperties) && slothFeature.isAvailable
    }
}
