/*
 * Base class for toggleable passport features. Each subclass supplies a boolean flag and a
 * description, and isEnabled picks how that flag is read.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.Flag
import kotlin.properties.ReadOnlyProperty

abstract class PassportFeature(private val flagRepository: CompositeFlagResolver) {

    abstract val flag: BooleanFlag

    val flagName get() = flag.key

    abstract val description: String

    open val isAlwaysOn = false

    /**
     * With isAlwaysOn true, this uses the composite resolver. Otherwise it reads the stored flag,
     * where a missing value (null) counts as false.
     */
    open val isEnabled
        get() = if (isAlwaysOn) flagRepository.resolve(flag) else readStoredFlag()

    private fun readStoredFlag() =
        flagRepository.featureFlagResolver.resolve(flag) ?: false

    /**
     * Makes a delegate that is true only while the feature is enabled and the given flag is true.
     * Both values are read again on every access.
     */
    protected fun flagProperty(flag: Flag<Boolean>) =
        ReadOnlyProperty<Any, Boolean> { _, _ ->
            isEnabled && flagRepository.resolve(flag)
        }
}
