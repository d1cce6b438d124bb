/*
 * Supplies TombstoneAwareRequest.RequestFactory from a BackendEndpointProvider and a
 * CommonBackendQuery. get() reads the two providers in that order, and newInstance builds the
 * helper.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class SecondRequestHelperFactory implements dagger.internal.Factory<TombstoneAwareRequest.RequestFactory> {
    /**
     * Source of the endpoint provider, the first constructor argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider;
    /**
     * Source of the CommonBackendQuery, the second constructor argument.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider;

    public SecondRequestHelperFactory(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        this.networkProvider = networkProvider;
        this.clientProvider = clientProvider;
    }

    public static SecondRequestHelperFactory create(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> clientProvider) {
        return new SecondRequestHelperFactory(networkProvider, clientProvider);
    }

    public static TombstoneAwareRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider backendEndpointProvider, com.yandex.passport.internal.network.CommonBackendQuery commonBackendQuery) {
        return new TombstoneAwareRequest.RequestFactory(backendEndpointProvider, commonBackendQuery);
    }

    /**
     * The output type matches helperProvider in SecondRequestFactory2, and nothing is cached
     * between calls.
     */
    @Override
    public TombstoneAwareRequest.RequestFactory get() {
        return newInstance(networkProvider.get(), clientProvider.get());
    }
}
