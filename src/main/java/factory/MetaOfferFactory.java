/*
 * Supplies MetaOffer objects to Dagger. Each get() reads the registry and ReporterJ providers once
 * and hands the pair to newInstance, which constructs the MetaOffer. The constructor and create()
 * only store the providers.
 */
package factory;

import app.factory.ReporterJ;

public final class MetaOfferFactory implements dagger.internal.Factory<MetaOffer> {
  private final javax.inject.Provider<app.errors3.ErrorCollectorRegistry> registryProvider;

  private final javax.inject.Provider<ReporterJ> reporterProvider;

  public MetaOfferFactory(javax.inject.Provider<app.errors3.ErrorCollectorRegistry> registryProvider,
      javax.inject.Provider<ReporterJ> reporterProvider) {
    this.registryProvider = registryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public MetaOffer get() {
    return newInstance(registryProvider.get(), reporterProvider.get());
  }

  public static MetaOfferFactory create(javax.inject.Provider<app.errors3.ErrorCollectorRegistry> registryProvider,
      javax.inject.Provider<ReporterJ> reporterProvider) {
    return new MetaOfferFactory(registryProvider, reporterProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a MetaOffer without a factory.
   */
  public static MetaOffer newInstance(
      app.errors3.ErrorCollectorRegistry registry,
      ReporterJ reporter) {
    return new MetaOffer(registry, reporter);
  }
}
