/*
 * Supplies PingRequest.RequestHelper from a BackendEndpointProvider and a CommonBackendQuery.
 * These are the same two inputs that the helpers for SimpleRequest, GetUserInfoRequest and
 * TombstoneAwareRequest take.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class ThirdRequestHelperFactory implements dagger.internal.Factory<PingRequest.RequestHelper> {
    /**
     * Source of the endpoint provider, the first constructor argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider;
    /**
     * Source of the CommonBackendQuery, the second constructor argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider;

    public ThirdRequestHelperFactory(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        this.networkProvider = networkProvider;
        this.clientProvider = clientProvider;
    }

    public static ThirdRequestHelperFactory create(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        return new ThirdRequestHelperFactory(networkProvider, clientProvider);
    }

    /**
     * Builds the helper directly from values the caller already holds.
     */
    public static PingRequest.RequestHelper newInstance(com.yandex.passport.internal.network.BackendEndpointProvider backendEndpointProvider, com.yandex.passport.internal.network.CommonBackendQuery commonBackendQuery) {
        return new PingRequest.RequestHelper(backendEndpointProvider, commonBackendQuery);
    }

    /**
     * The output fits ThirdRequestFactory2's helperProvider, and each call builds a new helper.
     */
    @Override
    public PingRequest.RequestHelper get() {
        return newInstance(networkProvider.get(), clientProvider.get());
    }
}
