/*
 * Stateless Dagger factory for ReporterL: one shared factory instance lives in the holder class,
 * and every get builds a new ReporterL.
 */
package factory2;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<ReporterL> {
  public static InstanceFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ReporterL newInstance() {
    return new ReporterL();
  }

  @Override
  public ReporterL get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final InstanceFactory INSTANCE = new InstanceFactory();
  }
}
