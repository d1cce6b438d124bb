/*
 * Creates PassportPushRegistrationUseCase objects from coroutine dispatchers, preference storage
 * and the push subscription feature, and reads each provider on every get call. The use case is
 * the type that PushHandlerFactory passes into SubscriptionEnqueuePerformer.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.features.PushSubscriptionFeature;
import com.yandex.passport.internal.storage.PreferenceStorage;

public final class PushStorageFactory implements dagger.internal.Factory<PassportPushRegistrationUseCase> {

    /**
     * Supplies CoroutineDispatchers, the first constructor argument, as set by the field's
     * declared type.
     */
    private final javax.inject.Provider<CoroutineDispatchers> loggerProvider;

    private final javax.inject.Provider<PreferenceStorage> preferenceStorageProvider;

    /**
     * Supplies the PushSubscriptionFeature. PushConfigFactory consumes the same type for its time
     * dispatcher.
     */
    private final javax.inject.Provider<PushSubscriptionFeature> pushSubscriptionFeatureProvider;

    public PushStorageFactory(javax.inject.Provider<CoroutineDispatchers> loggerProvider,
                              javax.inject.Provider<PreferenceStorage> preferenceStorageProvider,
                              javax.inject.Provider<PushSubscriptionFeature> pushSubscriptionFeatureProvider) {
        this.loggerProvider = loggerProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.pushSubscriptionFeatureProvider = pushSubscriptionFeatureProvider;
    }

    public static PushStorageFactory create(
            javax.inject.Provider<CoroutineDispatchers> loggerProvider,
            javax.inject.Provider<PreferenceStorage> preferenceStorageProvider,
            javax.inject.Provider<PushSubscriptionFeature> pushSubscriptionFeatureProvider) {
        return new PushStorageFactory(loggerProvider, preferenceStorageProvider, pushSubscriptionFeatureProvider);
    }

    /**
     * Direct path for callers that already hold the three values. They are passed unchanged in
     * constructor order.
     */
    public static PassportPushRegistrationUseCase newInstance(
            CoroutineDispatchers logger,
            PreferenceStorage preferenceStorage,
            PushSubscriptionFeature pushSubscriptionFeature) {
        return new PassportPushRegistrationUseCase(logger, preferenceStorage, pushSubscriptionFeature);
    }

    /**
     * Returns a new use case on each call, with the providers queried in constructor order.
     */
    @Override
    public PassportPushRegistrationUseCase get() {
        return newInstance(loggerProvider.get(), preferenceStorageProvider.get(), pushSubscriptionFeatureProvider.get());
    }
}
