/*
 * Exposes the BaseModule's ConsoleLoggingMode to Dagger. The DiehardBackendApi,
 * PaymentNetworkClient and PaymentMethodsListModel factories in this package take a
 * ConsoleLoggingMode provider. get() here asks the module on every call and fails with a
 * NullPointerException on null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideConsoleLoggingModeFactory implements Factory<ConsoleLoggingMode> {
  private final BaseModule module;

  public BaseModule_ProvideConsoleLoggingModeFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public ConsoleLoggingMode get() {
    return provideConsoleLoggingMode(module);
  }

  public static BaseModule_ProvideConsoleLoggingModeFactory create(BaseModule module) {
    return new BaseModule_ProvideConsoleLoggingModeFactory(module);
  }

  public static ConsoleLoggingMode provideConsoleLoggingMode(BaseModule instance) {
    return Preconditions.checkNotNull(instance.provideConsoleLoggingMode());
  }
}
