/*
 * Supplies ExperimentsParser objects to Dagger: get() fetches a NetworkReporter from the stored
 * provider and passes it to provide(), which constructs the parser.
 */
package com.yandex.passport.internal.flags.experiments;

import javax.inject.Provider;
import com.yandex.passport.internal.report.reporters.NetworkReporter;
import dagger.internal.Factory;

public final class ExperimentsReporterProvider implements Factory<ExperimentsParser> {
    private final Provider<NetworkReporter> reporterProvider;

    public ExperimentsReporterProvider(Provider<NetworkReporter> provider) {
        this.reporterProvider = provider;
    }

    public static ExperimentsReporterProvider create(Provider<NetworkReporter> provider) {
        return new ExperimentsReporterProvider(provider);
    }

    public static ExperimentsParser provide(NetworkReporter networkReporter) {
        return new ExperimentsParser(networkReporter);
    }

    @Override
    public ExperimentsParser get() {
        // Each call yields a new parser; the reporter may be shared, depending on its provider's
        // binding.
        return provide(this.reporterProvider.get());
    }
}
