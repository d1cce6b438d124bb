/*
 * Hands Dagger MetricaLoggingFeature instances, each built in the static provide() around the
 * CompositeFlagResolver that get() pulls from the stored provider.
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class MetricaLoggingFeatureFactory implements Factory<MetricaLoggingFeature> {
    private final Provider<CompositeFlagResolver> flagProvider;

    public MetricaLoggingFeatureFactory(Provider<CompositeFlagResolver> provider) {
        this.flagProvider = provider;
    }

    public static MetricaLoggingFeatureFactory create(Provider<CompositeFlagResolver> provider) {
        return new MetricaLoggingFeatureFactory(provider);
    }

    /**
     * Creates a new feature per call; any resolver sharing comes from the resolver's binding, not
     * from this class.
     */
    public static MetricaLoggingFeature provide(CompositeFlagResolver compositeFlagResolver) {
        return new MetricaLoggingFeature(compositeFlagResolver);
    }

    @Override
    public MetricaLoggingFeature get() {
        return provide(this.flagProvider.get());
    }
}
