/*
 * Builds SubscriptionEnqueuePerformer objects from an Android Context, coroutine scopes, coroutine
 * dispatchers and a PassportPushRegistrationUseCase. The use case is the type PushStorageFactory
 * produces, and the performer is an input of PushSubscriberFactory, so this factory sits in the
 * middle of that chain. Providers are read only when get runs.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineScopes;

public final class PushHandlerFactory implements dagger.internal.Factory<SubscriptionEnqueuePerformer> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<CoroutineScopes> coroutineScopesProvider;

    private final javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider;

    /**
     * Supplies the PassportPushRegistrationUseCase, the type that PushStorageFactory produces from
     * dispatchers, preference storage and the push subscription feature.
     */
    private final javax.inject.Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;

    public PushHandlerFactory(javax.inject.Provider<Context> contextProvider,
                              javax.inject.Provider<CoroutineScopes> coroutineScopesProvider,
                              javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
                              javax.inject.Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.coroutineScopesProvider = coroutineScopesProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.passportPushRegistrationUseCaseProvider = passportPushRegistrationUseCaseProvider;
    }

    public static PushHandlerFactory create(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<CoroutineScopes> coroutineScopesProvider,
            javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
            javax.inject.Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider) {
        return new PushHandlerFactory(contextProvider, coroutineScopesProvider, coroutineDispatchersProvider, passportPushRegistrationUseCaseProvider);
    }

    /**
     * Direct construction path for callers that already have all four dependencies. Values are
     * passed unchanged in constructor order.
     */
    public static SubscriptionEnqueuePerformer newInstance(
            Context context,
            CoroutineScopes coroutineScopes,
            CoroutineDispatchers coroutineDispatchers,
            PassportPushRegistrationUseCase passportPushRegistrationUseCase) {
        return new SubscriptionEnqueuePerformer(context, coroutineScopes, coroutineDispatchers, passportPushRegistrationUseCase);
    }

    /**
     * Fetches the four values in constructor order and returns a new performer each time. An
     * exception from any provider stops construction.
     */
    @Override
    public SubscriptionEnqueuePerformer get() {
        return newInstance(contextProvider.get(), coroutineScopesProvider.get(), coroutineDispatchersProvider.get(), passportPushRegistrationUseCaseProvider.get());
    }
}
