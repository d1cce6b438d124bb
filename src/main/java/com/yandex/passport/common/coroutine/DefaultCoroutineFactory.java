/*
 * Dagger factory that creates a new CoroutineDispatchersImpl on each get() call, while the factory
 * itself is a single instance created lazily through InstanceHolder.
 */
package com.yandex.passport.common.coroutine;

public final class DefaultCoroutineFactory implements dagger.internal.Factory<CoroutineDispatchersImpl> {
  @Override
  public CoroutineDispatchersImpl get() {
    return provideInstance();
  }

  public static CoroutineDispatchersImpl provideInstance() {
    return new CoroutineDispatchersImpl();
  }

  public static DefaultCoroutineFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final DefaultCoroutineFactory INSTANCE = new DefaultCoroutineFactory();
  }
}
