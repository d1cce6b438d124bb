/*
 * Pairs an EventReporter with FeatureToggles to build a BouncerReporter. It has the same shape as
 * the other reporter factories in this package: providers are stored at construction and resolved
 * only when get runs.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.FeatureToggles;
import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class BouncerReporterFactory implements Factory<BouncerReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureToggles> featuresProvider;

    public BouncerReporterFactory(Provider<EventReporter> reportProvider,
                                     Provider<FeatureToggles> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static BouncerReporterFactory create(Provider<EventReporter> reportProvider, Provider<FeatureToggles> featuresProvider) {
        return new BouncerReporterFactory(reportProvider, featuresProvider);
    }

    /**
     * Each call creates a new BouncerReporter. Nothing is cached here, so repeated get calls also
     * produce distinct objects.
     */
    public static BouncerReporter newInstance(EventReporter reporter, FeatureToggles features) {
        return new BouncerReporter(reporter, features);
    }

    @Override
    public BouncerReporter get() {
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
