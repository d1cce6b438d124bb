/*
 * Creates AltComplexRequest.RequestFactory instances from an endpoint provider and a common query.
 * get() reads both providers in that order and hands the values to provideInstance. Its result can
 * feed AltComplexRequestFactory's credentialsProvider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AltCredentialsFactory implements Factory<AltComplexRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    /**
     * The first argument is the endpoint provider and the second the common query; the static
     * methods use the same order.
     */
    public AltCredentialsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
    }

    public static AltCredentialsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        return new AltCredentialsFactory(provider, provider2);
    }

    public static AltComplexRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery) {
        return new AltComplexRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    @Override
    public AltComplexRequest.RequestFactory get() {
        // Constructs a new RequestFactory on each call rather than reusing one.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get());
    }
}
