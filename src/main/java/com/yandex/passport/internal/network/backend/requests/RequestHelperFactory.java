/*
 * Gives GetUserInfoRequest its nested RequestFactory. Two providers are stored, and get() reads
 * the endpoint provider first and the CommonBackendQuery second before newInstance builds the
 * helper. It takes the same inputs as the helpers for SimpleRequest, TombstoneAwareRequest and
 * PingRequest, but returns a different nested type.
 */
package com.yandex.passport.internal.network.backend.requests;

/**
 * Produces GetUserInfoRequest.RequestFactory from the endpoint provider and
 * CommonBackendQuery.
 */
public final class RequestHelperFactory implements dagger.internal.Factory<GetUserInfoRequest.RequestFactory> {
    /**
     * Named networkProvider, it yields the BackendEndpointProvider, the first argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider;
    /**
     * Named clientProvider, it yields the CommonBackendQuery, the second argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider;

    public RequestHelperFactory(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        this.networkProvider = networkProvider;
        this.clientProvider = clientProvider;
    }

    public static RequestHelperFactory create(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        return new RequestHelperFactory(networkProvider, clientProvider);
    }

    public static GetUserInfoRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider backendEndpointProvider, com.yandex.passport.internal.network.CommonBackendQuery commonBackendQuery) {
        return new GetUserInfoRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    /**
     * The result has the type of helperProvider in RequestWithCallbacksFactory, and a new instance
     * is built on each call.
     */
    @Override
    public GetUserInfoRequest.RequestFactory get() {
        return newInstance(networkProvider.get(), clientProvider.get());
    }
}
