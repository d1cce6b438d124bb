/*
 * Gates the MVI login flow on three conditions: the base feature state, the webAmOn flag, and
 * device support. A per-request check on the login properties is added on top of these.
 */
package com.yandex.passport.internal.features

import android.os.Build
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.DefaultFlags
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.LoginPropertiesChecks
import com.yandex.passport.internal.util.EmptyValue

internal class MviLoginFeature(private val flagRepository: CompositeFlagResolver) : PassportFeature(flagRepository) {

    override val flag = DefaultFlags.featureSlothFlag
    override val description = "MVI-based replacement for webAM (tech)"
    override val isAlwaysOn = true

    /**
     * Needs API level 23 (M) or higher, and an environment that EmptyValue does not report as
     * restricted.
     */
    private val isMviSupported get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !EmptyValue.isEnvironmentRestricted()

    val isAvailable get() = flagRepository.resolve(FeatureFlags.webAmOn) && isMviSupported

    /**
     * Narrows the base result. For example, if super.isEnabled is true but the device is below API
     * 23, this returns false.
     */
    override val isEnabled: Boolean
        get() = super.isEnabled && isAvailable

    /**
     * Asks LoginPropertiesChecks whether this login request may use MVI, in addition to the global
     * isEnabled.
     */
    fun isEnabledFor(loginProperties: LoginProperties) =
        isEnabled && LoginPropertiesChecks.isMviAllowed(loginProperties)
}
