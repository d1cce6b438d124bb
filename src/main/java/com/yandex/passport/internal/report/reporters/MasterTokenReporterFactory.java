/*
 * Supplies MasterTokenReporter, built from an EventReporter and FeatureToggles. That type is one
 * of the seven inputs PushConfigFactory2 needs for a PushSubscriber. The two providers are kept
 * from construction and resolved together on each get, which returns a fresh reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.FeatureToggles;
import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MasterTokenReporterFactory implements Factory<MasterTokenReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureToggles> featuresProvider;

    public MasterTokenReporterFactory(Provider<EventReporter> reportProvider,
                               Provider<FeatureToggles> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static MasterTokenReporterFactory create(Provider<EventReporter> reportProvider,
                                               Provider<FeatureToggles> featuresProvider) {
        return new MasterTokenReporterFactory(reportProvider, featuresProvider);
    }

    /**
     * Builds straight from objects already in hand, so neither provider is touched.
     */
    public static MasterTokenReporter newInstance(EventReporter reporter, FeatureToggles features) {
        return new MasterTokenReporter(reporter, features);
    }

    @Override
    public MasterTokenReporter get() {
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
