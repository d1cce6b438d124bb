/*
 * Creates UpdateAvatarRequest.RequestFactory instances from a BackendEndpointProvider and a
 * CommonBackendQuery. get() pulls one value from each provider and passes both to provideInstance.
 * The product type matches the argsProvider that AltBaseRequestFactory expects.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AltRequestArgsFactory implements Factory<UpdateAvatarRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    /**
     * Positional order is endpoint provider, then common query, matching provideInstance.
     */
    public AltRequestArgsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
    }

    public static AltRequestArgsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2) {
        return new AltRequestArgsFactory(provider, provider2);
    }

    public static UpdateAvatarRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery) {
        return new UpdateAvatarRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    @Override
    public UpdateAvatarRequest.RequestFactory get() {
        // Each call yields a new RequestFactory; the endpoint provider is asked before the query.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get());
    }
}
