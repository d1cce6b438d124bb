/*
 * Creates PushSubscriptionTimeDispatcher objects from a TimeProvider and the
 * PushSubscriptionFeature, and reads both providers only when get is called. PushRegistrarFactory
 * takes this dispatcher type as the last input of PushSubscriptionManager.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.features.PushSubscriptionFeature;

public final class PushConfigFactory implements dagger.internal.Factory<PushSubscriptionTimeDispatcher> {

    private final javax.inject.Provider<TimeProvider> timeProvider;

    private final javax.inject.Provider<PushSubscriptionFeature> experimentProvider;

    public PushConfigFactory(javax.inject.Provider<TimeProvider> timeProvider,
                             javax.inject.Provider<PushSubscriptionFeature> experimentProvider) {
        this.timeProvider = timeProvider;
        this.experimentProvider = experimentProvider;
    }

    public static PushConfigFactory create(
            javax.inject.Provider<TimeProvider> timeProvider,
            javax.inject.Provider<PushSubscriptionFeature> experimentProvider) {
        return new PushConfigFactory(timeProvider, experimentProvider);
    }

    public static PushSubscriptionTimeDispatcher newInstance(TimeProvider timeProvider,
                                                             PushSubscriptionFeature experiment) {
        return new PushSubscriptionTimeDispatcher(timeProvider, experiment);
    }

    /**
     * Each call builds a new dispatcher. The time source is fetched before the feature, which
     * matches the constructor order.
     */
    @Override
    public PushSubscriptionTimeDispatcher get() {
        return newInstance(timeProvider.get(), experimentProvider.get());
    }
}
