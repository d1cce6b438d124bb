/*
 * Assembles an EventReporter from an EventSink, a ReportFactory and FeatureToggles, each obtained
 * from its own provider. Nothing is resolved until get, which pulls all three in that order and
 * builds a fresh EventReporter. newInstance accepts the three objects directly for callers that
 * already hold them.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.internal.features.FeatureToggles;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * EventReporter, the type this class produces, is the input that each factory in the reporters
 * package takes along with FeatureToggles.
 */
public final class ReportingFactory implements Factory<EventReporter> {
    private final Provider<EventSink> reporterCoreProvider;
    private final Provider<ReportFactory> reportConfigProvider;
    private final Provider<FeatureToggles> featuresProvider;

    public ReportingFactory(Provider<EventSink> reporterCoreProvider,
                                       Provider<ReportFactory> reportConfigProvider,
                                       Provider<FeatureToggles> featuresProvider) {
        this.reporterCoreProvider = reporterCoreProvider;
        this.reportConfigProvider = reportConfigProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReportingFactory create(Provider<EventSink> reporterCoreProvider, Provider<ReportFactory> reportConfigProvider, Provider<FeatureToggles> featuresProvider) {
        return new ReportingFactory(reporterCoreProvider, reportConfigProvider, featuresProvider);
    }

    public static EventReporter newInstance(EventSink core, ReportFactory config, FeatureToggles features) {
        return new EventReporter(core, config, features);
    }

    @Override
    public EventReporter get() {
        return newInstance(reporterCoreProvider.get(), reportConfigProvider.get(), featuresProvider.get());
    }
}
