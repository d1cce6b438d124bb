/*
 * Produces RegisterPhonishRequest.RequestFactory instances from a BackendEndpointProvider and a
 * CommonBackendQuery. Both come through providers stored at construction. get() resolves them and
 * calls provideInstance, and its output type fits the credentialsProvider that
 * FourthRequestFactory takes.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FourthCredentialsFactory implements Factory<RegisterPhonishRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    /**
     * Positional order is endpoint provider, then common query.
     */
    public FourthCredentialsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
    }

    public static FourthCredentialsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        // Returns a new factory instance on each call.
        return new FourthCredentialsFactory(provider, provider2);
    }

    public static RegisterPhonishRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery) {
        return new RegisterPhonishRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    @Override
    public RegisterPhonishRequest.RequestFactory get() {
        // Each call produces a new RequestFactory, with the endpoint provider read first.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get());
    }
}
