/*
 * Builds ChildrenInfoFeature instances for Dagger: the constructor only stores a
 * CompositeFlagResolver provider, and the resolver is fetched lazily, once per get() call.
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import dagger.internal.Factory;

public final class ChildrenInfoFeatureFactory implements Factory<ChildrenInfoFeature> {
    private final Provider<CompositeFlagResolver> flagProvider;

    public ChildrenInfoFeatureFactory(Provider<CompositeFlagResolver> provider) {
        this.flagProvider = provider;
    }

    public static ChildrenInfoFeatureFactory create(Provider<CompositeFlagResolver> provider) {
        return new ChildrenInfoFeatureFactory(provider);
    }

    /**
     * Static, so callers already holding a resolver can build the feature without a factory
     * instance; get() delegates here.
     */
    public static ChildrenInfoFeature provide(CompositeFlagResolver compositeFlagResolver) {
        return new ChildrenInfoFeature(compositeFlagResolver);
    }

    @Override
    public ChildrenInfoFeature get() {
        return provide(this.flagProvider.get());
    }
}
