package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineScopes;

/**
 * Builds a SubscriptionEnqueuePerformer, the object PushSubscriberFactory hands to
 * PushSubscriptionScheduler. It needs a PassportPushRegistrationUseCase, which is the type
 * PushStorageFactory builds.
 */
public final class PushHandlerFactory implements ni.e_2<SubscriptionEnqueuePerformer> {

    private final cl.a_2<Context> contextProvider;

    private final cl.a_2<CoroutineScopes> coroutineScopesProvider;

    private final cl.a_2<CoroutineDispatchers> coroutineDispatchersProvider;

    private final cl.a_2<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;

    public PushHandlerFactory(cl.a_2<Context> contextProvider,
                              cl.a_2<CoroutineScopes> coroutineScopesProvider,
                              cl.a_2<CoroutineDispatchers> coroutineDispatchersProvider,
                              cl.a_2<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.coroutineScopesProvider = coroutineScopesProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.passportPushRegistrationUseCaseProvider = passportPushRegistrationUseCaseProvider;
    }

    public static PushHandlerFactory create(
            cl.a_2<Context> contextProvider,
            cl.a_2<CoroutineScopes> coroutineScopesProvider,
            cl.a_2<CoroutineDispatchers> coroutineDispatchersProvider,
            cl.a_2<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider) {
        return new PushHandlerFactory(contextProvider, coroutineScopesProvider, coroutineDispatchersProvider, passportPushRegistrationUseCaseProvider);
    }

    /**
     * The Context is passed on exactly as given, so the caller's choice of Context decides what
     * the performer holds.
     */
    public static SubscriptionEnqueuePerformer newInstance(
            Context context,
            CoroutineScopes coroutineScopes,
            CoroutineDispatchers coroutineDispatchers,
            PassportPushRegistrationUseCase passportPushRegistrationUseCase) {
        return new SubscriptionEnqueuePerformer(context, coroutineScopes, coroutineDispatchers, passportPushRegistrationUseCase);
    }

    @Override
    public SubscriptionEnqueuePerformer get() {
        return newInstance(contextProvider.get(), coroutineScopesProvider.get(), coroutineDispatchersProvider.get(), passportPushRegistrationUseCaseProvider.get());
    }
}
