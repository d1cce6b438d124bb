/*
 * Produces a DiehardBackendApi from a BaseModule, the LibraryBuildConfig and the
 * ConsoleLoggingMode. get() pulls the config and then the logging mode from their providers and
 * passes both to provideDiehardBackendApi, which turns a null result into a NullPointerException.
 * The PaymentCardBinder and GooglePayApi factories in this package take a DiehardBackendApi
 * provider as input.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideDiehardBackendApiFactory implements Factory<DiehardBackendApi> {
  private final BaseModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;

  public BaseModule_ProvideDiehardBackendApiFactory(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.consoleLoggingModeProvider = consoleLoggingModeProvider;
  }

  @Override
  public DiehardBackendApi get() {
    // Both inputs are fetched anew on every call. This factory does not cache the client, so each
    // get() call invokes the module again.
    return provideDiehardBackendApi(module, configProvider.get(), consoleLoggingModeProvider.get());
  }

  public static BaseModule_ProvideDiehardBackendApiFactory create(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    return new BaseModule_ProvideDiehardBackendApiFactory(module, configProvider, consoleLoggingModeProvider);
  }

  public static DiehardBackendApi provideDiehardBackendApi(BaseModule instance,
      LibraryBuildConfig config, ConsoleLoggingMode consoleLoggingMode) {
    return Preconditions.checkNotNull(instance.provideDiehardBackendApi(config, consoleLoggingMode));
  }
}
