/*
 * Factory through which Dagger obtains MviLoginFeature: get() reads a CompositeFlagResolver from
 * its provider and passes it on to provide().
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class MviLoginFeatureFactory implements Factory<MviLoginFeature> {
    private final Provider<CompositeFlagResolver> flagProvider;

    public MviLoginFeatureFactory(Provider<CompositeFlagResolver> provider) {
        this.flagProvider = provider;
    }

    public static MviLoginFeatureFactory create(Provider<CompositeFlagResolver> provider) {
        return new MviLoginFeatureFactory(provider);
    }

    /**
     * Public and static, so the feature can be built from an existing resolver without going
     * through the provider.
     */
    public static MviLoginFeature provide(CompositeFlagResolver compositeFlagResolver) {
        return new MviLoginFeature(compositeFlagResolver);
    }

    @Override
    public MviLoginFeature get() {
        return provide(this.flagProvider.get());
    }
}
