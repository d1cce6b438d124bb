package factory;

import app.factory.ReporterJ;

/**
 * Every get() builds a new MetaOffer from what the two fields return at that moment. No instance
 * is reused.
 */
public final class MetaOfferFactory implements ni.e_2<MetaOffer> {
  private final cl.a_2<app.errors3.ErrorCollectorRegistry> registryProvider;

  private final cl.a_2<ReporterJ> reporterProvider;

  public MetaOfferFactory(cl.a_2<app.errors3.ErrorCollectorRegistry> registryProvider,
      cl.a_2<ReporterJ> reporterProvider) {
    this.registryProvider = registryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public MetaOffer get() {
    return newInstance(registryProvider.get(), reporterProvider.get());
  }

  public static MetaOfferFactory create(cl.a_2<app.errors3.ErrorCollectorRegistry> registryProvider,
      cl.a_2<ReporterJ> reporterProvider) {
    return new MetaOfferFactory(registryProvider, reporterProvider);
  }

  /**
   * Direct construction path. get() uses it, and callers can use it without the factory.
   */
  public static MetaOffer newInstance(
      app.errors3.ErrorCollectorRegistry registry,
      ReporterJ reporter) {
    return new MetaOffer(registry, reporter);
  }
}
