/*
 * Supplies the Payer from a BaseModule. get() forwards to the static providePayer, which asks the
 * module on each call and throws a NullPointerException when it gets null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.data.Payer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePayerFactory implements Factory<Payer> {
  private final BaseModule module;

  public BaseModule_ProvidePayerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Payer get() {
    return providePayer(module);
  }

  public static BaseModule_ProvidePayerFactory create(BaseModule module) {
    return new BaseModule_ProvidePayerFactory(module);
  }

  public static Payer providePayer(BaseModule instance) {
    return Preconditions.checkNotNull(instance.providePayer());
  }
}
