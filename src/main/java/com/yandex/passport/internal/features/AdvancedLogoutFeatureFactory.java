/*
 * Supplies AdvancedLogoutFeature objects to Dagger from a provider of CompositeFlagResolver; get()
 * resolves that provider and passes the resolver to the static provide(), where the feature is
 * constructed.
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class AdvancedLogoutFeatureFactory implements Factory<AdvancedLogoutFeature> {
    private final Provider<CompositeFlagResolver> flagProvider;

    public AdvancedLogoutFeatureFactory(Provider<CompositeFlagResolver> provider) {
        this.flagProvider = provider;
    }

    public static AdvancedLogoutFeatureFactory create(Provider<CompositeFlagResolver> provider) {
        return new AdvancedLogoutFeatureFactory(provider);
    }

    public static AdvancedLogoutFeature provide(CompositeFlagResolver compositeFlagResolver) {
        return new AdvancedLogoutFeature(compositeFlagResolver);
    }

    @Override
    public AdvancedLogoutFeature get() {
        // Every call constructs a new feature; the resolver may be shared, depending on how its
        // provider is bound.
        return provide(this.flagProvider.get());
    }
}
