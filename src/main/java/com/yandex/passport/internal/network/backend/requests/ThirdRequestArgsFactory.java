/*
 * Creates DeviceAuthorizationCommitRequest.RequestFactory instances from a BackendEndpointProvider
 * and a CommonBackendQuery. get() resolves both stored providers and passes them to
 * provideInstance. The product is the type that ThirdRequestFactory's argsProvider takes.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ThirdRequestArgsFactory implements Factory<DeviceAuthorizationCommitRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    /**
     * The first parameter is the endpoint provider and the second the common query; create() and
     * provideInstance use the same order.
     */
    public ThirdRequestArgsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
    }

    public static ThirdRequestArgsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        return new ThirdRequestArgsFactory(provider, provider2);
    }

    public static DeviceAuthorizationCommitRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery) {
        return new DeviceAuthorizationCommitRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    @Override
    public DeviceAuthorizationCommitRequest.RequestFactory get() {
        // Reads the endpoint provider, then the query, and returns a new RequestFactory each time.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get());
    }
}
