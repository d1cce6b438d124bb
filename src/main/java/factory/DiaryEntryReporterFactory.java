package factory;

import app.factory.ReporterJ;

/**
 * Each get() builds a new DiaryEntryReporter from what both fields return at that moment. Nothing
 * is cached between calls.
 */
public final class DiaryEntryReporterFactory implements ni.e_2<DiaryEntryReporter> {
  private final cl.a_2<app.errors3.ErrorCollectorRegistry> registryProvider;

  private final cl.a_2<ReporterJ> reporterProvider;

  public DiaryEntryReporterFactory(cl.a_2<app.errors3.ErrorCollectorRegistry> registryProvider,
      cl.a_2<ReporterJ> reporterProvider) {
    this.registryProvider = registryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public DiaryEntryReporter get() {
    return newInstance(registryProvider.get(), reporterProvider.get());
  }

  public static DiaryEntryReporterFactory create(cl.a_2<app.errors3.ErrorCollectorRegistry> registryProvider,
      cl.a_2<ReporterJ> reporterProvider) {
    return new DiaryEntryReporterFactory(registryProvider, reporterProvider);
  }

  /**
   * Builds the reporter straight from the given dependencies, for callers that already hold them.
   */
  public static DiaryEntryReporter newInstance(
      app.errors3.ErrorCollectorRegistry registry,
      ReporterJ reporter) {
    return new DiaryEntryReporter(registry, reporter);
  }
}
