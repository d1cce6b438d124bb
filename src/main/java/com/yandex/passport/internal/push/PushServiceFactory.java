/*
 * Combines a GcmTokenUpdater and a PushSubscriptionManager, the types that PushProcessorFactory
 * and PushRegistrarFactory produce, into a PushSubscriptionManager2. get asks each provider once
 * per call and returns a new combined object.
 */
package com.yandex.passport.internal.push;

public final class PushServiceFactory implements dagger.internal.Factory<PushSubscriptionManager2> {

    private final javax.inject.Provider<GcmTokenUpdater> pushProcessorProvider;

    private final javax.inject.Provider<PushSubscriptionManager> pushRegistrarProvider;

    public PushServiceFactory(javax.inject.Provider<GcmTokenUpdater> pushProcessorProvider,
                              javax.inject.Provider<PushSubscriptionManager> pushRegistrarProvider) {
        this.pushProcessorProvider = pushProcessorProvider;
        this.pushRegistrarProvider = pushRegistrarProvider;
    }

    public static PushServiceFactory create(
            javax.inject.Provider<GcmTokenUpdater> pushProcessorProvider,
            javax.inject.Provider<PushSubscriptionManager> pushRegistrarProvider) {
        return new PushServiceFactory(pushProcessorProvider, pushRegistrarProvider);
    }

    public static PushSubscriptionManager2 newInstance(
            GcmTokenUpdater pushProcessor,
            PushSubscriptionManager pushRegistrar) {
        return new PushSubscriptionManager2(pushProcessor, pushRegistrar);
    }

    /**
     * The updater is fetched before the manager, following the constructor's parameter order.
     */
    @Override
    public PushSubscriptionManager2 get() {
        return newInstance(pushProcessorProvider.get(), pushRegistrarProvider.get());
    }
}
