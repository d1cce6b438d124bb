/*
 * Supplies SimpleRequest.RequestHelper from two inputs, a BackendEndpointProvider and a
 * CommonBackendQuery. get() reads both providers, and newInstance passes the values to the helper
 * constructor in that order.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class OtherRequestHelperFactory implements dagger.internal.Factory<SimpleRequest.RequestHelper> {
    /**
     * Named networkProvider, it yields the BackendEndpointProvider, which is the helper's first
     * constructor argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider;
    /**
     * Named clientProvider, it yields the CommonBackendQuery, which is the second argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider;

    public OtherRequestHelperFactory(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        this.networkProvider = networkProvider;
        this.clientProvider = clientProvider;
    }

    public static OtherRequestHelperFactory create(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        return new OtherRequestHelperFactory(networkProvider, clientProvider);
    }

    public static SimpleRequest.RequestHelper newInstance(com.yandex.passport.internal.network.BackendEndpointProvider backendEndpointProvider, com.yandex.passport.internal.network.CommonBackendQuery commonBackendQuery) {
        return new SimpleRequest.RequestHelper(backendEndpointProvider, commonBackendQuery);
    }

    /**
     * Reads the endpoint provider before the query and builds a new helper on every call.
     */
    @Override
    public SimpleRequest.RequestHelper get() {
        return newInstance(networkProvider.get(), clientProvider.get());
    }
}
