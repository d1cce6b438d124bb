/*
 * Wraps the IReporterInternal from its provider in a new ReporterAdapter on each get call.
 * newInstance does the same for a reporter the caller already holds, and create is a plain static
 * alternative to the constructor.
 */
package com.yandex.passport.internal.report;

import com.yandex.metrica.IReporterInternal;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MetricaReporterFactory implements Factory<ReporterAdapter> {
    private final Provider<IReporterInternal> metricaProvider;

    public MetricaReporterFactory(Provider<IReporterInternal> metricaProvider) {
        this.metricaProvider = metricaProvider;
    }

    public static MetricaReporterFactory create(Provider<IReporterInternal> metricaProvider) {
        return new MetricaReporterFactory(metricaProvider);
    }

    public static ReporterAdapter newInstance(IReporterInternal reporter) {
        return new ReporterAdapter(reporter);
    }

    @Override
    public ReporterAdapter get() {
        // The provider is resolved here, at call time, not when the factory is built.
        return newInstance(metricaProvider.get());
    }
}
