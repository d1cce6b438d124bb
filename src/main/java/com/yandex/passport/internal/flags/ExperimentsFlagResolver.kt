/*
 * Answers boolean flags from two key lists, enabled and disabled, each the union of the values
 * read from experiments storage and from overrides. Every other flag type gets null, so the
 * composite moves on. Both sets are getters, so they are re-read from both sources on every
 * resolve call.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

class ExperimentsFlagResolver(
    private val experimentsHolder: ExperimentsStorage,
    private val experimentsOverrides: ExperimentsOverrides
) : CompositeFlagResolver.FlagResolver {

    private val disabledFlags: Set<String>
        get() = FeatureFlags.disableFeatures.let { flag ->
            experimentsHolder.getExperiment(flag.key)?.let { flag.parseValue(it) }?.toSet().orEmpty() +
                    experimentsOverrides.getOverride(flag.key)?.let { flag.parseValue(it) }?.toSet().orEmpty()
        }

    private val enabledFlags: Set<String>
        get() = FeatureFlags.enableFeatures.let { flag ->
            experimentsHolder.getExperiment(flag.key)?.let { flag.parseValue(it) }?.toSet().orEmpty() +
                    experimentsOverrides.getOverride(flag.key)?.let { flag.parseValue(it) }?.toSet().orEmpty()
        }

    override fun <T : Any> resolve(flag: Flag<T>): T? =
        when (flag.type) {
            Flag.FlagType.BOOLEAN ->
                when {
                    flag.key in enabledFlags -> true
                    // A key in both lists counts as enabled, because the enabled check runs first;
                    // a key in neither list yields null.
                    flag.key in disabledFlags -> false
                    else -> null
                }
            else -> null
        } as T?
}
