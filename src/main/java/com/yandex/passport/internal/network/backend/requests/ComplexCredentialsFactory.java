/*
 * Creates GetDeviceCodeRequest.RequestFactory instances, which, unlike the other RequestFactory
 * providers alongside it, also take an EnvironmentCredentialsSource. get() reads the endpoint,
 * query and credentials providers in that order and forwards the values to provideInstance. The
 * product matches ComplexRequestFactory's thirdArgsProvider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ComplexCredentialsFactory implements Factory<GetDeviceCodeRequest.RequestFactory> {
    private final Provider<CommonBackendQuery> clientProvider;
    private final Provider<EnvironmentCredentialsSource> credentialsProvider;
    private final Provider<BackendEndpointProvider> environmentProvider;

    /**
     * Order is endpoint provider, common query, then credentials source; the static methods and
     * get() keep that order.
     */
    public ComplexCredentialsFactory(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2, Provider<EnvironmentCredentialsSource> provider3) {
        this.environmentProvider = provider;
        this.clientProvider = provider2;
        this.credentialsProvider = provider3;
    }

    public static ComplexCredentialsFactory create(Provider<BackendEndpointProvider> provider, Provider<CommonBackendQuery> provider2, Provider<EnvironmentCredentialsSource> provider3) {
        // Returns a fresh factory on each call.
        return new ComplexCredentialsFactory(provider, provider2, provider3);
    }

    public static GetDeviceCodeRequest.RequestFactory provideInstance(BackendEndpointProvider backendEndpointProvider, CommonBackendQuery commonBackendQuery, EnvironmentCredentialsSource environmentCredentialsSource) {
        return new GetDeviceCodeRequest.RequestFactory(backendEndpointProvider, commonBackendQuery, environmentCredentialsSource);
    }

    @Override
    public GetDeviceCodeRequest.RequestFactory get() {
        // Reads the three providers left to right, then builds a new RequestFactory on each call.
        return provideInstance(this.environmentProvider.get(), this.clientProvider.get(), this.credentialsProvider.get());
    }
}
