/*
 * Builds an AuthUsecaseReporter from an EventReporter and FeatureToggles held as providers. get
 * resolves both on each call, reporter first, and returns a new AuthUsecaseReporter. newInstance
 * does this with objects the caller supplies.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.FeatureToggles;
import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AuthUsecaseReporterFactory implements Factory<AuthUsecaseReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureToggles> featuresProvider;

    public AuthUsecaseReporterFactory(Provider<EventReporter> reportProvider,
                                     Provider<FeatureToggles> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static AuthUsecaseReporterFactory create(Provider<EventReporter> reportProvider, Provider<FeatureToggles> featuresProvider) {
        return new AuthUsecaseReporterFactory(reportProvider, featuresProvider);
    }

    public static AuthUsecaseReporter newInstance(EventReporter reporter, FeatureToggles features) {
        return new AuthUsecaseReporter(reporter, features);
    }

    @Override
    public AuthUsecaseReporter get() {
        // The EventReporter provider is asked on every call, so whether reporters share one
        // EventReporter is decided by its binding, not by this class.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
