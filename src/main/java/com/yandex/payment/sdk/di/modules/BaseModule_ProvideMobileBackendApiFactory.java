/*
 * Produces a PaymentNetworkClient, the value the module method calls the mobile backend API, from
 * a BaseModule, the LibraryBuildConfig and the ConsoleLoggingMode. get() resolves the config first
 * and the logging mode second, then calls provideMobileBackendApi. A null client raises a
 * NullPointerException. The card-binding and history-model factories in this package take this
 * client type through their providers.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideMobileBackendApiFactory implements Factory<PaymentNetworkClient> {
  private final BaseModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;

  public BaseModule_ProvideMobileBackendApiFactory(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.consoleLoggingModeProvider = consoleLoggingModeProvider;
  }

  @Override
  public PaymentNetworkClient get() {
    return provideMobileBackendApi(module, configProvider.get(), consoleLoggingModeProvider.get());
  }

  public static BaseModule_ProvideMobileBackendApiFactory create(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    return new BaseModule_ProvideMobileBackendApiFactory(module, configProvider, consoleLoggingModeProvider);
  }

  /**
   * It has the same inputs and shape as the DiehardBackendApi factory but calls a different module
   * method and returns a different type.
   */
  public static PaymentNetworkClient provideMobileBackendApi(BaseModule instance,
      LibraryBuildConfig config, ConsoleLoggingMode consoleLoggingMode) {
    return Preconditions.checkNotNull(instance.provideMobileBackendApi(config, consoleLoggingMode));
  }
}
