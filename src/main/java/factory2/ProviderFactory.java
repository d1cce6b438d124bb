package factory2;

import cl.a_2;
import ni.e_2;

/**
 * Each get builds a new MetaOffer around what p0.get() returns at that moment.
 */
public final class ProviderFactory implements e_2<MetaOffer> {
  private final a_2<ReporterL> p0;

  public ProviderFactory(a_2<ReporterL> p0) {
    this.p0 = p0;
  }

  public static ProviderFactory create(a_2<ReporterL> p0) {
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
