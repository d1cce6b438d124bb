/*
 * Builds DiaryEntryReporter instances for Dagger from two providers, one for the error collector
 * registry and one for ReporterJ. On every call, get() pulls a value from each provider and passes
 * both to newInstance, which calls the constructor directly.
 */
package factory;

import app.factory.ReporterJ;

public final class DiaryEntryReporterFactory implements dagger.internal.Factory<DiaryEntryReporter> {
  private final javax.inject.Provider<app.errors3.ErrorCollectorRegistry> registryProvider;

  private final javax.inject.Provider<ReporterJ> reporterProvider;

  public DiaryEntryReporterFactory(javax.inject.Provider<app.errors3.ErrorCollectorRegistry> registryProvider,
      javax.inject.Provider<ReporterJ> reporterProvider) {
    this.registryProvider = registryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public DiaryEntryReporter get() {
    return newInstance(registryProvider.get(), reporterProvider.get());
  }

  /**
   * Wraps the two providers in a new factory on each call; nothing is resolved until get() runs.
   */
  public static DiaryEntryReporterFactory create(javax.inject.Provider<app.errors3.ErrorCollectorRegistry> registryProvider,
      javax.inject.Provider<ReporterJ> reporterProvider) {
    return new DiaryEntryReporterFactory(registryProvider, reporterProvider);
  }

  public static DiaryEntryReporter newInstance(
      app.errors3.ErrorCollectorRegistry registry,
      ReporterJ reporter) {
    return new DiaryEntryReporter(registry, reporter);
  }
}
