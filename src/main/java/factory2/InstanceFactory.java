package factory2;

import ni.e_2;

/**
 * One shared factory, but each get returns a new ReporterL.
 */
public final class InstanceFactory implements e_2<ReporterL> {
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

  /**
   * The holder defers creating INSTANCE until getInstance first runs. JVM class initialisation
   * makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final InstanceFactory INSTANCE = new InstanceFactory();
  }
}
