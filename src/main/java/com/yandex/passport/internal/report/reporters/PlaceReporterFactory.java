/*
 * Produces a PlaceReporter from an EventReporter and FeatureToggles, each taken from a provider at
 * get time rather than at construction. Every get call yields a new PlaceReporter. newInstance
 * builds one from ready objects, and create is a static form of the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.FeatureToggles;
import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlaceReporterFactory implements Factory<PlaceReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureToggles> featuresProvider;

    public PlaceReporterFactory(Provider<EventReporter> reportProvider,
                                     Provider<FeatureToggles> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static PlaceReporterFactory create(Provider<EventReporter> reportProvider, Provider<FeatureToggles> featuresProvider) {
        return new PlaceReporterFactory(reportProvider, featuresProvider);
    }

    public static PlaceReporter newInstance(EventReporter reporter, FeatureToggles features) {
        return new PlaceReporter(reporter,features);
    }

    @Override
    public PlaceReporter get() {
        // The reporter is resolved before the toggles, matching the PlaceReporter parameter order.
        return newInstance(reportProvider.get(),featuresProvider.get());
    }
}
