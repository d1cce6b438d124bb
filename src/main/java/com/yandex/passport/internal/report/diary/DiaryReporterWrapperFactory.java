/*
 * Wraps the EventReporter from its provider in a new DiaryEventReporter on each get call. create
 * stores the provider without resolving it, and newInstance wraps a reporter the caller already
 * holds.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DiaryReporterWrapperFactory implements Factory<DiaryEventReporter> {
    private final Provider<EventReporter> reporterProvider;

    public DiaryReporterWrapperFactory(Provider<EventReporter> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    public static DiaryReporterWrapperFactory create(Provider<EventReporter> reporterProvider) {
        return new DiaryReporterWrapperFactory(reporterProvider);
    }

    public static DiaryEventReporter newInstance(EventReporter reporter) {
        return new DiaryEventReporter(reporter);
    }

    @Override
    public DiaryEventReporter get() {
        // DiarySessionFactory takes this DiaryEventReporter type as its wrapper input.
        return newInstance(reporterProvider.get());
    }
}
