/*
 * Builds an ExperimentFlagsProvider that combines ExperimentsOverrides with the
 * CompositeFlagResolver; get() fetches both from their providers and forwards them to provide().
 */
package com.yandex.passport.internal.flags.experiments;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class ExperimentsDependencyFactory implements Factory<ExperimentFlagsProvider> {
    /**
     * Yields the ExperimentsOverrides, provide()'s first argument.
     */
    private final Provider<ExperimentsOverrides> experimentsProvider;
    /**
     * Yields the CompositeFlagResolver, provide()'s second argument.
     */
    private final Provider<CompositeFlagResolver> flagsProvider;

    public ExperimentsDependencyFactory(Provider<ExperimentsOverrides> provider, Provider<CompositeFlagResolver> provider2) {
        this.experimentsProvider = provider;
        this.flagsProvider = provider2;
    }

    public static ExperimentsDependencyFactory create(Provider<ExperimentsOverrides> provider, Provider<CompositeFlagResolver> provider2) {
        return new ExperimentsDependencyFactory(provider, provider2);
    }

    public static ExperimentFlagsProvider provide(ExperimentsOverrides experimentsOverrides, CompositeFlagResolver compositeFlagResolver) {
        return new ExperimentFlagsProvider(experimentsOverrides, compositeFlagResolver);
    }

    @Override
    public ExperimentFlagsProvider get() {
        // Overrides are requested before the resolver; each call returns a new
        // ExperimentFlagsProvider, and the bindings of its inputs decide whether those inputs are
        // shared.
        return provide(this.experimentsProvider.get(), this.flagsProvider.get());
    }
}
