/*
 * Builds a NetworkReporter from an EventReporter and FeatureToggles. The constructor and create
 * keep the two providers without resolving them. get asks each once, reporter before toggles, and
 * returns a new NetworkReporter every time, while newInstance builds one from objects already
 * held.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.FeatureToggles;
import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class NetworkReporterFactory implements Factory<NetworkReporter> {
    private final Provider<EventReporter> reportProvider;
    private final Provider<FeatureToggles> featuresProvider;

    public NetworkReporterFactory(Provider<EventReporter> reportProvider,
                                     Provider<FeatureToggles> featuresProvider) {
        this.reportProvider = reportProvider;
        this.featuresProvider = featuresProvider;
    }

    public static NetworkReporterFactory create(Provider<EventReporter> reportProvider,
                                          Provider<FeatureToggles> featuresProvider
                                ) {
        return new NetworkReporterFactory(reportProvider, featuresProvider);
    }

    public static NetworkReporter newInstance(EventReporter reporter, FeatureToggles features) {
        return new NetworkReporter(reporter, features);
    }

    @Override
    public NetworkReporter get() {
        // A provider that throws here stops construction. Because the toggles provider is asked
        // second, it is not reached if the reporter provider fails.
        return newInstance(reportProvider.get(), featuresProvider.get());
    }
}
