/*
 * Builds a DiehardBackendApi from three inputs, the build config, AdditionalSettings and
 * ConsoleLoggingMode. get() reads these from providers and passes them to
 * BaseApiModule.provideDiehardBackendApi. AdditionalSettings is the type made by the
 * provideAdditionalSettings factory in this package. If the provider given here is that factory,
 * one get() in turn reads all eight of its inputs. No result is kept between calls.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApiModule_ProvideDiehardBackendApiFactory implements Factory<DiehardBackendApi> {
  private final BaseApiModule module;

  private final Provider<LibraryBuildConfig> libraryBuildConfigProvider;

  private final Provider<AdditionalSettings> additionalSettingsProvider;

  private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;

  public BaseApiModule_ProvideDiehardBackendApiFactory(BaseApiModule module,
      Provider<LibraryBuildConfig> libraryBuildConfigProvider,
      Provider<AdditionalSettings> additionalSettingsProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    this.module = module;
    this.libraryBuildConfigProvider = libraryBuildConfigProvider;
    this.additionalSettingsProvider = additionalSettingsProvider;
    this.consoleLoggingModeProvider = consoleLoggingModeProvider;
  }

  @Override
  public DiehardBackendApi get() {
    // Providers are read left to right: build config, then settings, then logging mode. A provider
    // that throws stops the ones after it.
    return provideDiehardBackendApi(module, libraryBuildConfigProvider.get(), additionalSettingsProvider.get(), consoleLoggingModeProvider.get());
  }

  public static BaseApiModule_ProvideDiehardBackendApiFactory create(BaseApiModule module,
      Provider<LibraryBuildConfig> libraryBuildConfigProvider,
      Provider<AdditionalSettings> additionalSettingsProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    return new BaseApiModule_ProvideDiehardBackendApiFactory(module, libraryBuildConfigProvider, additionalSettingsProvider, consoleLoggingModeProvider);
  }

  public static DiehardBackendApi provideDiehardBackendApi(BaseApiModule instance,
      LibraryBuildConfig libraryBuildConfig, AdditionalSettings additionalSettings,
      ConsoleLoggingMode consoleLoggingMode) {
    // A null from the module raises NullPointerException here rather than being handed on to
    // callers of get().
    return Preconditions.checkNotNull(instance.provideDiehardBackendApi(libraryBuildConfig, additionalSettings, consoleLoggingMode));
  }
}
