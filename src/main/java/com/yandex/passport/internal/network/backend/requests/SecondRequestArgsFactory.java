/*
 * Creates PushUnsubscribeRequest.RequestFactory instances from an endpoint provider and a common
 * backend query. The two providers are captured once, and each get() reads them and calls
 * provideInstance. The output is the type that SecondRequestFactory's argsProvider expects.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SecondRequestArgsFactory implements Factory<PushUnsubscribeRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    /**
     * Callers pass the endpoint provider first and the common query second.
     */
    public SecondRequestArgsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
    }

    public static SecondRequestArgsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        return new SecondRequestArgsFactory(provider, provider2);
    }

    public static PushUnsubscribeRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery) {
        return new PushUnsubscribeRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    @Override
    public PushUnsubscribeRequest.RequestFactory get() {
        // Builds a fresh RequestFactory on every call; the endpoint provider is read before the
        // query.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get());
    }
}
