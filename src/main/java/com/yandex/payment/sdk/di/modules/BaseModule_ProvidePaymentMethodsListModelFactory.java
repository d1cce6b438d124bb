/*
 * Creates the PaymentMethodsListModel from a BaseModule, the LibraryBuildConfig and the
 * ConsoleLoggingMode. The card-binding, Google Pay binding and history models take a binder or
 * client, but this one takes the config and logging mode directly. get() resolves the config, then
 * the logging mode, and passes both to providePaymentMethodsListModel. A null model raises a
 * NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.PaymentMethodsListModel;
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePaymentMethodsListModelFactory implements Factory<PaymentMethodsListModel> {
  private final BaseModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;

  public BaseModule_ProvidePaymentMethodsListModelFactory(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.consoleLoggingModeProvider = consoleLoggingModeProvider;
  }

  @Override
  public PaymentMethodsListModel get() {
    // Each get() builds through the module again, because the factory holds only the module and
    // two providers, never a model.
    return providePaymentMethodsListModel(module, configProvider.get(), consoleLoggingModeProvider.get());
  }

  public static BaseModule_ProvidePaymentMethodsListModelFactory create(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    return new BaseModule_ProvidePaymentMethodsListModelFactory(module, configProvider, consoleLoggingModeProvider);
  }

  public static PaymentMethodsListModel providePaymentMethodsListModel(BaseModule instance,
      LibraryBuildConfig config, ConsoleLoggingMode consoleLoggingMode) {
    return Preconditions.checkNotNull(instance.providePaymentMethodsListModel(config, consoleLoggingMode));
  }
}
