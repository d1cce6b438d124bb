package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.features.PushSubscriptionFeature;
import com.yandex.passport.internal.storage.PreferenceStorage;

/**
 * Builds a PassportPushRegistrationUseCase, the type PushHandlerFactory passes into
 * SubscriptionEnqueuePerformer.
 */
public final class PushStorageFactory implements ni.e_2<PassportPushRegistrationUseCase> {

    /**
     * The name refers to a logger, but the field yields CoroutineDispatchers, which is the first
     * constructor argument.
     */
    private final cl.a_2<CoroutineDispatchers> loggerProvider;

    private final cl.a_2<PreferenceStorage> preferenceStorageProvider;

    private final cl.a_2<PushSubscriptionFeature> pushSubscriptionFeatureProvider;

    public PushStorageFactory(cl.a_2<CoroutineDispatchers> loggerProvider,
                              cl.a_2<PreferenceStorage> preferenceStorageProvider,
                              cl.a_2<PushSubscriptionFeature> pushSubscriptionFeatureProvider) {
        this.loggerProvider = loggerProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.pushSubscriptionFeatureProvider = pushSubscriptionFeatureProvider;
    }

    public static PushStorageFactory create(
            cl.a_2<CoroutineDispatchers> loggerProvider,
            cl.a_2<PreferenceStorage> preferenceStorageProvider,
            cl.a_2<PushSubscriptionFeature> pushSubscriptionFeatureProvider) {
        return new PushStorageFactory(loggerProvider, preferenceStorageProvider, pushSubscriptionFeatureProvider);
    }

    public static PassportPushRegistrationUseCase newInstance(
            CoroutineDispatchers logger,
            PreferenceStorage preferenceStorage,
            PushSubscriptionFeature pushSubscriptionFeature) {
        return new PassportPushRegistrationUseCase(logger, preferenceStorage, pushSubscriptionFeature);
    }

    @Override
    public PassportPushRegistrationUseCase get() {
        return newInstance(loggerProvider.get(), preferenceStorageProvider.get(), pushSubscriptionFeatureProvider.get());
    }
}
