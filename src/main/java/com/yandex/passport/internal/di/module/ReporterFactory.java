/*
 * Turns a ReporterAdapter into the EventSink type by passing it to
 * PassportDependencyModule.provideReporter. get fetches the adapter from its provider on each
 * call, and create mirrors the constructor.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.report.EventSink;
import com.yandex.passport.internal.report.ReporterAdapter;

public final class ReporterFactory implements dagger.internal.Factory<EventSink> {
  private final PassportDependencyModule module;

  private final javax.inject.Provider<ReporterAdapter> reporterSourceProvider;

  public ReporterFactory(PassportDependencyModule module,
      javax.inject.Provider<ReporterAdapter> reporterSourceProvider) {
    this.module = module;
    this.reporterSourceProvider = reporterSourceProvider;
  }

  @Override
  public EventSink get() {
    return provideReporter(module, reporterSourceProvider.get());
  }

  public static ReporterFactory create(PassportDependencyModule module,
      javax.inject.Provider<ReporterAdapter> reporterSourceProvider) {
    return new ReporterFactory(module, reporterSourceProvider);
  }

  public static EventSink provideReporter(PassportDependencyModule module,
      ReporterAdapter reporterSource) {
    // A null return from provideReporter is rejected with a NullPointerException, so get never
    // returns a null EventSink.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideReporter(reporterSource));
  }
}
