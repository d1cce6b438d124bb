/*
 * Supplies FinishRegistrationActor objects, which need no arguments, through a single lazily
 * created factory. Every get or newInstance call constructs a separate actor.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class ResetMiddlewareFactory implements Factory<FinishRegistrationActor> {
  @Override
  public FinishRegistrationActor get() {
    return newInstance();
  }

  public static ResetMiddlewareFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static FinishRegistrationActor newInstance() {
    return new FinishRegistrationActor();
  }

  /**
   * The holder class defers creating INSTANCE until getInstance first runs, and class
   * initialization guarantees it is created only once.
   */
  private static final class InstanceHolder {
    private static final ResetMiddlewareFactory INSTANCE = new ResetMiddlewareFactory();
  }
}
