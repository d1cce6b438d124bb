/*
 * Hands out CloseMiddleware, which needs no dependencies, through one shared factory object held
 * in a lazily loaded nested class.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class CloseMiddlewareFactory implements Factory<CloseMiddleware> {
  @Override
  public CloseMiddleware get() {
    return newInstance();
  }

  public static CloseMiddlewareFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CloseMiddleware newInstance() {
    return new CloseMiddleware();
  }

  /**
   * JVM class initialization creates INSTANCE once, on the first getInstance call, without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final CloseMiddlewareFactory INSTANCE = new CloseMiddlewareFactory();
  }
}
