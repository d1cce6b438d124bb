/*
 * Supplies CardValidators from a BaseModule. get() and the static provideCardValidators share one
 * path, which takes no other dependencies and throws a NullPointerException when the module
 * returns null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.CardValidators;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideCardValidatorsFactory implements Factory<CardValidators> {
  private final BaseModule module;

  public BaseModule_ProvideCardValidatorsFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public CardValidators get() {
    return provideCardValidators(module);
  }

  public static BaseModule_ProvideCardValidatorsFactory create(BaseModule module) {
    return new BaseModule_ProvideCardValidatorsFactory(module);
  }

  /**
   * Because it is static, it can be used without a factory instance.
   */
  public static CardValidators provideCardValidators(BaseModule instance) {
    return Preconditions.checkNotNull(instance.provideCardValidators());
  }
}
