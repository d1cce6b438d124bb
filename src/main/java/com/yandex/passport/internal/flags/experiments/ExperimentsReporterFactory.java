/*
 * Builds the ExperimentsFetcher for Dagger from five collaborators: an ExperimentsRequest,
 * experiment storage, an ExperimentsParser, a NetworkReporter and an analytics identifier
 * provider. ExperimentsReporterProvider in this package produces the ExperimentsParser type, and
 * it also takes a NetworkReporter. get() reads all five providers and passes their values to the
 * static provide().
 */
package com.yandex.passport.internal.flags.experiments;

import javax.inject.Provider;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.internal.network.backend.requests.ExperimentsRequest;
import com.yandex.passport.internal.report.reporters.NetworkReporter;
import dagger.internal.Factory;

public final class ExperimentsReporterFactory implements Factory<ExperimentsFetcher> {
    /**
     * Yields the ExperimentsRequest, the first argument.
     */
    private final Provider<ExperimentsRequest> networkProvider;
    /**
     * Yields the ExperimentsStorage, the second argument.
     */
    private final Provider<ExperimentsStorage> flagsProvider;
    /**
     * Yields the ExperimentsParser, the third argument.
     */
    private final Provider<ExperimentsParser> storageProvider;
    /**
     * Yields the NetworkReporter, the fourth argument.
     */
    private final Provider<NetworkReporter> reporterProvider;
    /**
     * Yields the AnalyticalIdentifiersProvider, the fifth argument.
     */
    private final Provider<AnalyticalIdentifiersProvider> analyticsProvider;

    public ExperimentsReporterFactory(Provider<ExperimentsRequest> provider, Provider<ExperimentsStorage> provider2, Provider<ExperimentsParser> provider3, Provider<NetworkReporter> provider4, Provider<AnalyticalIdentifiersProvider> provider5) {
        this.networkProvider = provider;
        this.flagsProvider = provider2;
        this.storageProvider = provider3;
        this.reporterProvider = provider4;
        this.analyticsProvider = provider5;
    }

    public static ExperimentsReporterFactory create(Provider<ExperimentsRequest> provider, Provider<ExperimentsStorage> provider2, Provider<ExperimentsParser> provider3, Provider<NetworkReporter> provider4, Provider<AnalyticalIdentifiersProvider> provider5) {
        return new ExperimentsReporterFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static ExperimentsFetcher provide(ExperimentsRequest experimentsRequest, ExperimentsStorage experimentsStorage, ExperimentsParser experimentsParser, NetworkReporter networkReporter, AnalyticalIdentifiersProvider analyticalIdentifiersProvider) {
        return new ExperimentsFetcher(experimentsRequest, experimentsStorage, experimentsParser, networkReporter, analyticalIdentifiersProvider);
    }

    @Override
    public ExperimentsFetcher get() {
        // Providers are read left to right; the five types are distinct, so the compiler rejects
        // any reordering, and each call constructs a new fetcher.
        return provide(this.networkProvider.get(), this.flagsProvider.get(), this.storageProvider.get(), this.reporterProvider.get(), this.analyticsProvider.get());
    }
}
