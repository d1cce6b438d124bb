/*
 * Supplies SelectChildMiddleware, which has a no-argument constructor, through one shared factory
 * returned by getInstance. Each get builds a new middleware through newInstance.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class StubMiddlewareFactory implements Factory<SelectChildMiddleware> {
  @Override
  public SelectChildMiddleware get() {
    return newInstance();
  }

  public static StubMiddlewareFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectChildMiddleware newInstance() {
    return new SelectChildMiddleware();
  }

  private static final class InstanceHolder {
    private static final StubMiddlewareFactory INSTANCE = new StubMiddlewareFactory();
  }
}
