/*
 * Lists the current resolved values of the feature flags that have a stored override, as key-value
 * pairs. getFlagValues takes every flag from FeatureFlags.getAllFlags, keeps those whose key
 * ExperimentsOverrides reports as present, and resolves each through the CompositeFlagResolver.
 * Enum flags are reported by their ordinal, not by the constant itself.
 */
package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.EnumFlag
import com.yandex.passport.internal.flags.ExperimentFlag
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.Flag
import com.yandex.passport.internal.flags.IntFlag
import com.yandex.passport.internal.flags.StringListFlag

/**
 * Собирает значения переопределённых флагов в виде пар ключ-значение
 */

class ExperimentFlagsProvider(
    private val experimentsOverrides: ExperimentsOverrides,
    private val flagRepository: CompositeFlagResolver
) {

    fun getFlagValues(): List<Pair<String, Any>> {
        return FeatureFlags.getAllFlags()
            .filter { experimentsOverrides.hasOverride(it.key) }
            .map {
                return@map it.key to it.getFlagValue()
            }
    }

    /**
     * The when is an expression without else, so it must cover every Flag subtype. A null result
     * throws IllegalStateException, so one unresolvable overridden flag makes the whole
     * getFlagValues call fail.
     */
    private fun Flag<*>.getFlagValue(): Any {
        val value: Any? = when (this) {
            is BooleanFlag,
            is IntFlag,
            is StringListFlag,
            is ExperimentFlag,
            -> flagRepository.resolve(this)
            is EnumFlag<*> -> flagRepository.resolve(this).ordinal
        }

        if (value == null) throw IllegalStateException("no value for flag $this")
        else return value
    }
}
