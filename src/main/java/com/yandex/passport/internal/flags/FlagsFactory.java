/*
 * Assembles the CompositeFlagResolver that the feature factories in the features package take. It
 * combines experiment storage, experiment overrides and three other resolvers: a local one, an
 * experiments-based one and a no-op one. The constructor stores the providers, and only get()
 * reads them. It passes their values to the static provide() in declaration order.
 */
package com.yandex.passport.internal.flags;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import dagger.internal.Factory;

public final class FlagsFactory implements Factory<CompositeFlagResolver> {
    private final Provider<ExperimentsStorage> experimentsProvider;
    private final Provider<ExperimentsOverrides> experimentsFlagsProvider;
    /**
     * Yields the LocalFeatureFlagResolver, the third argument of provide().
     */
    private final Provider<LocalFeatureFlagResolver> storageProvider;
    /**
     * Yields the ExperimentsFlagResolver, the fourth argument of provide().
     */
    private final Provider<ExperimentsFlagResolver> overridesProvider;
    /**
     * Yields the NoOpFlagResolver, the fifth argument of provide().
     */
    private final Provider<NoOpFlagResolver> preferencesProvider;

    public FlagsFactory(Provider<ExperimentsStorage> provider, Provider<ExperimentsOverrides> provider2, Provider<LocalFeatureFlagResolver> provider3, Provider<ExperimentsFlagResolver> provider4, Provider<NoOpFlagResolver> provider5) {
        this.experimentsProvider = provider;
        this.experimentsFlagsProvider = provider2;
        this.storageProvider = provider3;
        this.overridesProvider = provider4;
        this.preferencesProvider = provider5;
    }

    public static FlagsFactory create(Provider<ExperimentsStorage> provider, Provider<ExperimentsOverrides> provider2, Provider<LocalFeatureFlagResolver> provider3, Provider<ExperimentsFlagResolver> provider4, Provider<NoOpFlagResolver> provider5) {
        return new FlagsFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static CompositeFlagResolver provide(ExperimentsStorage experimentsStorage, ExperimentsOverrides experimentsOverrides, LocalFeatureFlagResolver localFeatureFlagResolver, ExperimentsFlagResolver experimentsFlagResolver, NoOpFlagResolver noOpFlagResolver) {
        return new CompositeFlagResolver(experimentsStorage, experimentsOverrides, localFeatureFlagResolver, experimentsFlagResolver, noOpFlagResolver);
    }

    @Override
    public CompositeFlagResolver get() {
        // Providers are read in parameter order: storage, overrides, local, experiments, no-op. A
        // provider that throws stops construction before any later one is read, and each
        // successful call builds a new composite.
        return provide(this.experimentsProvider.get(), this.experimentsFlagsProvider.get(), this.storageProvider.get(), this.overridesProvider.get(), this.preferencesProvider.get());
    }
}
