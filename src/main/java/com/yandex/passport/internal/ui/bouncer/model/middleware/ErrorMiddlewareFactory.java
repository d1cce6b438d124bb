/*
 * Provides ErrorMiddleware objects, which need no dependencies, through one shared factory
 * returned by getInstance. Each get constructs a new ErrorMiddleware rather than reusing one.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class ErrorMiddlewareFactory implements Factory<ErrorMiddleware> {
  @Override
  public ErrorMiddleware get() {
    return newInstance();
  }

  public static ErrorMiddlewareFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorMiddleware newInstance() {
    return new ErrorMiddleware();
  }

  private static final class InstanceHolder {
    private static final ErrorMiddlewareFactory INSTANCE = new ErrorMiddlewareFactory();
  }
}
