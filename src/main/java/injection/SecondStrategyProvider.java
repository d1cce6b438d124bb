/*
 * Dagger factory that yields a new SecondStrategy on every get() through FactoryModule; the
 * factory itself is a single instance, created lazily in a nested holder class.
 */
package injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondStrategyProvider implements Factory<Strategy> {

  @Override
  public Strategy get() {
    return provideSecondStrategy();
  }

  public static SecondStrategyProvider create() {
    return SingletonHolder.INSTANCE;
  }

  public static Strategy provideSecondStrategy() {
    // Throws a NullPointerException if the module ever returns null.
    return Preconditions.checkNotNull(FactoryModule.createSecondStrategy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class SingletonHolder {
    private static final SecondStrategyProvider INSTANCE = new SecondStrategyProvider();
  }
}
