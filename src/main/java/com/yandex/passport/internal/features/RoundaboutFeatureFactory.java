/*
 * Supplies RoundaboutFeature to Dagger; the stored CompositeFlagResolver provider is queried once
 * per get(), and its result is wrapped by the static provide().
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class RoundaboutFeatureFactory implements Factory<RoundaboutFeature> {
    private final Provider<CompositeFlagResolver> flagProvider;

    public RoundaboutFeatureFactory(Provider<CompositeFlagResolver> provider) {
        this.flagProvider = provider;
    }

    public static RoundaboutFeatureFactory create(Provider<CompositeFlagResolver> provider) {
        // Equivalent to the public constructor; it performs no validation of the provider.
        return new RoundaboutFeatureFactory(provider);
    }

    public static RoundaboutFeature provide(CompositeFlagResolver compositeFlagResolver) {
        return new RoundaboutFeature(compositeFlagResolver);
    }

    @Override
    public RoundaboutFeature get() {
        return provide(this.flagProvider.get());
    }
}
