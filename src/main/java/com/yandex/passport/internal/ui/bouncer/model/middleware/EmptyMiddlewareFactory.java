/*
 * Supplies ChallengeFinishMiddleware, which takes no constructor arguments, through a single
 * factory instance. get and newInstance both create a new middleware object on every call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class EmptyMiddlewareFactory implements Factory<ChallengeFinishMiddleware> {
  @Override
  public ChallengeFinishMiddleware get() {
    return newInstance();
  }

  public static EmptyMiddlewareFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ChallengeFinishMiddleware newInstance() {
    return new ChallengeFinishMiddleware();
  }

  private static final class InstanceHolder {
    private static final EmptyMiddlewareFactory INSTANCE = new EmptyMiddlewareFactory();
  }
}
