/*
 * Builds PushSubscriptionFeature for Dagger from a CompositeFlagResolver and providers of two push
 * subscription managers. get() resolves the flag resolver immediately but passes the two manager
 * providers through unresolved. Constructing the feature therefore does not by itself create
 * either manager.
 */
package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager;
import com.yandex.passport.internal.push.PushSubscriptionManager2;
import dagger.internal.Factory;

public final class PushFeatureFactory implements Factory<PushSubscriptionFeature> {
    private final Provider<CompositeFlagResolver> flagProvider;
    private final Provider<PushSubscriptionManager2> pushManagerProvider;
    /**
     * Provider of GreatAgainPushSubscriptionManager, passed as the third provide() argument.
     */
    private final Provider<GreatAgainPushSubscriptionManager> pushTokenProvider;

    public PushFeatureFactory(Provider<CompositeFlagResolver> provider, Provider<PushSubscriptionManager2> provider2, Provider<GreatAgainPushSubscriptionManager> provider3) {
        this.flagProvider = provider;
        this.pushManagerProvider = provider2;
        this.pushTokenProvider = provider3;
    }

    public static PushFeatureFactory create(Provider<CompositeFlagResolver> provider, Provider<PushSubscriptionManager2> provider2, Provider<GreatAgainPushSubscriptionManager> provider3) {
        return new PushFeatureFactory(provider, provider2, provider3);
    }

    /**
     * Takes the managers as Provider objects, leaving it to PushSubscriptionFeature when, or
     * whether, to call get() on them.
     */
    public static PushSubscriptionFeature provide(CompositeFlagResolver compositeFlagResolver, Provider<PushSubscriptionManager2> provider, Provider<GreatAgainPushSubscriptionManager> provider2) {
        return new PushSubscriptionFeature(compositeFlagResolver, provider, provider2);
    }

    @Override
    public PushSubscriptionFeature get() {
        return provide(this.flagProvider.get(), this.pushManagerProvider, this.pushTokenProvider);
    }
}
