package com.yandex.passport.internal.features;

import javax.inject.Provider;
import com.yandex.passport.internal.push.PushSubscriptionManager3;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushServiceFactory implements Factory<PushSubscriptionManager3> {
    private final Provider<PushSubscriptionFeature> pushFeatureProvider;

    public PushServiceFactory(Provider<PushSubscriptionFeature> provider) {
        this.pushFeatureProvider = provider;
    }

    public static PushServiceFactory create(Provider<PushSubscriptionFeature> provider) {
        return new PushServiceFactory(provider);
    }

    public static PushSubscriptionManager3 provide(PushSubscriptionFeature pushSubscriptionFeature) {
        // The manager is chosen by PushSubscriptionFeature's ManagerResolver from the feature.
        // checkNotNull makes a null result fail here, when the manager is provided, not later at
        // its callers.
        return Preconditions.checkNotNull(PushSubscriptionFeature.ManagerResolver.INSTANCE.resolveManager(pushSubscriptionFeature));
    }

    @Override
    public PushSubscriptionManager3 get() {
        return provide(this.pushFeatureProvider.get());
    }
}
