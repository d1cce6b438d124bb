/*
 * Supplies the ExperimentsRequest.RequestFactory, which is the type RequestFactory takes through
 * its dependenciesProvider. It has three inputs: the endpoint provider, an AnalyticsHelper and an
 * ApplicationDetailsProvider. get() reads them in that order, and newInstance passes them to the
 * nested type's constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

/**
 * Supplies ExperimentsRequest.RequestFactory, which needs the endpoint provider, an AnalyticsHelper and
 * application details. The tombstone-aware RequestFactory types take CommonBackendQuery instead.
 */
public final class RequestDependenciesFactory implements dagger.internal.Factory<ExperimentsRequest.RequestFactory> {
    /**
     * Source of the endpoint provider. The four two-input helper factories in this package take
     * the same type.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider;
    /**
     * Supplies an AnalyticsHelper from the common analytics package, not the
     * ResultAnalyticsReporter that the request factories take.
     */
    private final javax.inject.Provider<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider;
    /**
     * Named commonProvider, it supplies the ApplicationDetailsProvider, the last constructor
     * argument.
     */
    private final javax.inject.Provider<com.yandex.passport.common.common.ApplicationDetailsProvider> commonProvider;

    public RequestDependenciesFactory(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider,
            javax.inject.Provider<com.yandex.passport.common.common.ApplicationDetailsProvider> commonProvider) {
        this.networkProvider = networkProvider;
        this.analyticsProvider = analyticsProvider;
        this.commonProvider = commonProvider;
    }

    /**
     * Forwards to the constructor without checks, so a null provider fails only when get() calls
     * it.
     */
    public static RequestDependenciesFactory create(
            javax.inject.Provider<com.yandex.passport.internal.network.BackendEndpointProvider> networkProvider,
            javax.inject.Provider<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider,
            javax.inject.Provider<com.yandex.passport.common.common.ApplicationDetailsProvider> commonProvider) {
        return new RequestDependenciesFactory(networkProvider, analyticsProvider, commonProvider);
    }

    /**
     * The argument order is endpoint, analytics, then application details. The three types differ,
     * so mixing them up would not compile.
     */
    public static ExperimentsRequest.RequestFactory newInstance(com.yandex.passport.internal.network.BackendEndpointProvider backendEndpointProvider, com.yandex.passport.common.analytics.AnalyticsHelper analyticsHelper, com.yandex.passport.common.common.ApplicationDetailsProvider applicationDetailsProvider) {
        return new ExperimentsRequest.RequestFactory(backendEndpointProvider, analyticsHelper, applicationDetailsProvider);
    }

    @Override
    public ExperimentsRequest.RequestFactory get() {
        return newInstance(networkProvider.get(), analyticsProvider.get(), commonProvider.get());
    }
}
