/*
 * Creates DeviceAuthorizationSubmitRequest.RequestFactory instances from an endpoint provider and
 * a common backend query, each held behind a provider. Each get() resolves both and calls
 * provideInstance. Its product type is the one FifthRequestFactory's argsProvider needs.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FifthArgsFactory implements Factory<DeviceAuthorizationSubmitRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    /**
     * The endpoint provider comes first and the common query second, as in create() and
     * provideInstance().
     */
    public FifthArgsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
    }

    public static FifthArgsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        return new FifthArgsFactory(provider, provider2);
    }

    public static DeviceAuthorizationSubmitRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery) {
        return new DeviceAuthorizationSubmitRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    @Override
    public DeviceAuthorizationSubmitRequest.RequestFactory get() {
        // The two providers are read left to right, and a new RequestFactory is returned each
        // time.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get());
    }
}
