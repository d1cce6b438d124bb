/*
 * Resolves a flag by asking an ordered list of resolvers and returning the first non-null answer,
 * falling back to the flag's default. Two of the sources are plain key-to-string lookups, wrapped
 * so that their strings go through the flag's own parser.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

class CompositeFlagResolver(
    experimentsHolder: ExperimentsStorage,
    experimentsOverrides: ExperimentsOverrides,
    val featureFlagResolver: LocalFeatureFlagResolver,
    overrideFeatureFlagResolver: ExperimentsFlagResolver,
    debugPanelFlagResolver: NoOpFlagResolver
) {

    /**
     * Position is priority: the first resolver in this list that returns non-null wins.
     */
    private val resolvers: List<FlagResolver> = listOf(
        debugPanelFlagResolver,
        FunctionFlagResolver(experimentsOverrides::getOverride),
        featureFlagResolver,
        FunctionFlagResolver(experimentsHolder::getExperiment),
        overrideFeatureFlagResolver
    )

    fun <T : Any> resolve(flag: Flag<T>): T {
        for (resolver in resolvers) {
            resolver.resolve(flag)?.let { return it }
        }
        return flag.defaultValue
    }

    interface FlagResolver {
        fun <T : Any> resolve(flag: Flag<T>): T?
    }

    private class FunctionFlagResolver(
        private val resolver: (String) -> String?
    ) : FlagResolver {
        /**
         * A stored but unparseable string still ends the search. For example, a BooleanFlag given
         * "yes" parses to its default, so the later resolvers are never asked.
         */
        override fun <T : Any> resolve(flag: Flag<T>): T? = resolver(flag.key)?.let { flag.parseValue(it) }
    }
}
