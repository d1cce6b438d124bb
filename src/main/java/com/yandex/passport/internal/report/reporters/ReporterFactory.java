/*
 * Builds UpgradeReporter objects from an EventReporter and FeatureToggles held as providers. get
 * resolves both on each call and returns a new UpgradeReporter, and newInstance does the same from
 * objects the caller passes.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.FeatureToggles;
import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReporterFactory implements Factory<UpgradeReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureToggles> featuresProvider;

    public ReporterFactory(Provider<EventReporter> reportProvider,
                                    Provider<FeatureToggles> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static ReporterFactory create(Provider<EventReporter> reportProvider, Provider<FeatureToggles> featuresProvider) {
        return new ReporterFactory(reportProvider, featuresProvider);
    }

    /**
     * These parameters are the resolved EventReporter and FeatureToggles objects themselves, not
     * providers, though they reuse the provider field names.
     */
    public static UpgradeReporter newInstance(EventReporter reportProvider, FeatureToggles featuresProvider) {
        return new UpgradeReporter(reportProvider, featuresProvider);
    }

    @Override
    public UpgradeReporter get() {
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
