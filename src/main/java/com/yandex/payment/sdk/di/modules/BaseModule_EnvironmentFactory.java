/*
 * Supplies the PaymentSdkEnvironment held by a BaseModule to Dagger. get() forwards to the static
 * environment method, which asks the module for the value and throws a NullPointerException if the
 * module returns null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.PaymentSdkEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_EnvironmentFactory implements Factory<PaymentSdkEnvironment> {
  private final BaseModule module;

  public BaseModule_EnvironmentFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public PaymentSdkEnvironment get() {
    return environment(module);
  }

  public static BaseModule_EnvironmentFactory create(BaseModule module) {
    return new BaseModule_EnvironmentFactory(module);
  }

  /**
   * Because it is static, it can be called without building a factory, and the module is its only
   * input.
   */
  public static PaymentSdkEnvironment environment(BaseModule instance) {
    return Preconditions.checkNotNull(instance.environment());
  }
}
