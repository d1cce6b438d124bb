/*
 * Dagger factory for MetaOffer that keeps the injected ReporterL provider and, on each get, asks
 * it for a ReporterL and passes that to the MetaOffer constructor.
 */
package factory2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProviderFactory implements Factory<MetaOffer> {
  private final Provider<ReporterL> p0;

  public ProviderFactory(Provider<ReporterL> p0) {
    this.p0 = p0;
  }

  public static ProviderFactory create(Provider<ReporterL> p0) {
    return new ProviderFactory(p0);
  }

  public static MetaOffer newInstance(ReporterL p0) {
    return new MetaOffer(p0);
  }

  @Override
  public MetaOffer get() {
    return newInstance(p0.get());
  }
}
