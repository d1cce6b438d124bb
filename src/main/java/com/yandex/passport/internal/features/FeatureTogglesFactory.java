/*
 * Creates FeatureToggles backed by a CompositeFlagResolver; get() resolves the resolver provider
 * and forwards it to provide(), the sole construction site.
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class FeatureTogglesFactory implements Factory<FeatureToggles> {
    private final Provider<CompositeFlagResolver> flagProvider;

    public FeatureTogglesFactory(Provider<CompositeFlagResolver> provider) {
        // Only the provider is kept; a null provider is not rejected here and would surface as a
        // NullPointerException on the first get().
        this.flagProvider = provider;
    }

    public static FeatureTogglesFactory create(Provider<CompositeFlagResolver> provider) {
        return new FeatureTogglesFactory(provider);
    }

    public static FeatureToggles provide(CompositeFlagResolver compositeFlagResolver) {
        return new FeatureToggles(compositeFlagResolver);
    }

    @Override
    public FeatureToggles get() {
        return provide(this.flagProvider.get());
    }
}
