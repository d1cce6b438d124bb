/*
 * Gives Dagger the Android Context from a BaseModule. get() goes through the static
 * provideAppContext, which calls the module on every request and throws a NullPointerException
 * instead of returning null.
 */
package com.yandex.payment.sdk.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideAppContextFactory implements Factory<Context> {
  private final BaseModule module;

  public BaseModule_ProvideAppContextFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static BaseModule_ProvideAppContextFactory create(BaseModule module) {
    return new BaseModule_ProvideAppContextFactory(module);
  }

  public static Context provideAppContext(BaseModule instance) {
    return Preconditions.checkNotNull(instance.provideAppContext());
  }
}
