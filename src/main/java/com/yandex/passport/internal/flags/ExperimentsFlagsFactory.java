/*
 * Builds ExperimentsFlagResolver for Dagger from an ExperimentsStorage and an
 * ExperimentsOverrides, both fetched from their providers inside get() and passed to provide() in
 * that order.
 */
package com.yandex.passport.internal.flags;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import dagger.internal.Factory;

public final class ExperimentsFlagsFactory implements Factory<ExperimentsFlagResolver> {
    /**
     * Yields the ExperimentsStorage, provide()'s first argument.
     */
    private final Provider<ExperimentsStorage> experimentsProvider;
    /**
     * Yields the ExperimentsOverrides, provide()'s second argument.
     */
    private final Provider<ExperimentsOverrides> experimentsConfigProvider;

    public ExperimentsFlagsFactory(Provider<ExperimentsStorage> provider, Provider<ExperimentsOverrides> provider2) {
        this.experimentsProvider = provider;
        this.experimentsConfigProvider = provider2;
    }

    public static ExperimentsFlagsFactory create(Provider<ExperimentsStorage> provider, Provider<ExperimentsOverrides> provider2) {
        return new ExperimentsFlagsFactory(provider, provider2);
    }

    public static ExperimentsFlagResolver provide(ExperimentsStorage experimentsStorage, ExperimentsOverrides experimentsOverrides) {
        return new ExperimentsFlagResolver(experimentsStorage, experimentsOverrides);
    }

    @Override
    public ExperimentsFlagResolver get() {
        // Storage is fetched before overrides; each get() builds a new resolver around whatever
        // instances those providers return.
        return provide(this.experimentsProvider.get(), this.experimentsConfigProvider.get());
    }
}
