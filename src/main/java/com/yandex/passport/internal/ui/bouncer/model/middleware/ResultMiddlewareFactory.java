/*
 * Hands out ResultMiddleware, which has no dependencies, through the shared factory from
 * getInstance. get delegates to newInstance, so every call builds a new middleware.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class ResultMiddlewareFactory implements Factory<ResultMiddleware> {
  @Override
  public ResultMiddleware get() {
    return newInstance();
  }

  public static ResultMiddlewareFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ResultMiddleware newInstance() {
    return new ResultMiddleware();
  }

  private static final class InstanceHolder {
    private static final ResultMiddlewareFactory INSTANCE = new ResultMiddlewareFactory();
  }
}
