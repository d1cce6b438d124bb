package injection;

/**
 * One shared stateless provider, but every get() still yields a new FirstStrategy.
 */
public final class StrategyProvider implements a8.b<Strategy> {

  @Override
  public Strategy get() {
    return provideStrategy();
  }

  public static StrategyProvider create() {
    return SingletonHolder.INSTANCE;
  }

  public static Strategy provideStrategy() {
    return a8.d_2.c(FactoryModule.createFirstStrategy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class SingletonHolder {
    private static final StrategyProvider INSTANCE = new StrategyProvider();
  }
}
