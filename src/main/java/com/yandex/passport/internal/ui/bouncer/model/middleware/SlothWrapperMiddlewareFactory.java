/*
 * Builds SlothWrapperMiddleware around a BouncerEvents object from an injected provider. get
 * resolves that provider on every call and delegates construction to newInstance.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents;
import dagger.internal.Factory;

public final class SlothWrapperMiddlewareFactory implements Factory<SlothWrapperMiddleware> {
  private final Provider<BouncerEvents> slothStateProvider;

  public SlothWrapperMiddlewareFactory(Provider<BouncerEvents> slothStateProvider) {
    this.slothStateProvider = slothStateProvider;
  }

  public static SlothWrapperMiddlewareFactory create(Provider<BouncerEvents> slothStateProvider) {
    return new SlothWrapperMiddlewareFactory(slothStateProvider);
  }

  /**
   * Static path for callers that already hold a BouncerEvents instance and need no provider; it
   * constructs exactly one middleware per call.
   */
  public static SlothWrapperMiddleware newInstance(BouncerEvents bouncerEvents) {
    return new SlothWrapperMiddleware(bouncerEvents);
  }

  @Override
  public SlothWrapperMiddleware get() {
    return newInstance(slothStateProvider.get());
  }
}
