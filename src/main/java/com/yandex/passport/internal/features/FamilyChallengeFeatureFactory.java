/*
 * Produces FamilyChallengeFeature objects for Dagger, each wrapping the CompositeFlagResolver
 * obtained from the stored provider at the moment get() runs.
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class FamilyChallengeFeatureFactory implements Factory<FamilyChallengeFeature> {
    private final Provider<CompositeFlagResolver> flagProvider;

    public FamilyChallengeFeatureFactory(Provider<CompositeFlagResolver> provider) {
        this.flagProvider = provider;
    }

    public static FamilyChallengeFeatureFactory create(Provider<CompositeFlagResolver> provider) {
        return new FamilyChallengeFeatureFactory(provider);
    }

    public static FamilyChallengeFeature provide(CompositeFlagResolver compositeFlagResolver) {
        return new FamilyChallengeFeature(compositeFlagResolver);
    }

    @Override
    public FamilyChallengeFeature get() {
        // The resolver is fetched on every call rather than in the constructor, so building this
        // factory never triggers creation of the resolver.
        return provide(this.flagProvider.get());
    }
}
