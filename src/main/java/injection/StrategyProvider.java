/*
 * Dagger factory for the first strategy: create() hands out one shared instance, whose get()
 * builds a fresh FirstStrategy on every call.
 */
package injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StrategyProvider implements Factory<Strategy> {

  @Override
  public Strategy get() {
    return provideStrategy();
  }

  public static StrategyProvider create() {
    return SingletonHolder.INSTANCE;
  }

  public static Strategy provideStrategy() {
    return Preconditions.checkNotNull(FactoryModule.createFirstStrategy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class SingletonHolder {
    private static final StrategyProvider INSTANCE = new StrategyProvider();
  }
}
