/*
 * Produces GetCodeByMasterTokenRequest.RequestFactory instances from a BackendEndpointProvider and
 * a CommonBackendQuery. Both providers are captured at construction and read on each get(). The
 * result matches the argsProvider type that BaseRequestFactory takes.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class BaseRequestArgsFactory implements Factory<GetCodeByMasterTokenRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    public BaseRequestArgsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
    }

    public static BaseRequestArgsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        // A new factory is returned on each call; there is no shared instance.
        return new BaseRequestArgsFactory(provider, provider2);
    }

    public static GetCodeByMasterTokenRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery) {
        return new GetCodeByMasterTokenRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    @Override
    public GetCodeByMasterTokenRequest.RequestFactory get() {
        // The endpoint provider is read first, then the query, and a fresh RequestFactory is built
        // each time.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get());
    }
}
