/*
 * Supplies a PaymentNetworkClient built by BaseApiModule.provideMobileBackendApi from an Android
 * Context, a payer, a merchant, AdditionalSettings, the build config and the logging mode. The six
 * providers are held from construction and read only inside get(). get() reads each of them once
 * per call and builds no cache, so two calls ask the module twice. The static
 * provideMobileBackendApi does the same module call for callers that already hold the six values,
 * and both paths turn a null result into a NullPointerException.
 */
package com.yandex.payment.sdk.api.di.modules;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.model.data.Merchant;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApiModule_ProvideMobileBackendApiFactory implements Factory<PaymentNetworkClient> {
  private final BaseApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<AdditionalSettings> additionalSettingsProvider;

  private final Provider<LibraryBuildConfig> libraryBuildConfigProvider;

  private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;

  public BaseApiModule_ProvideMobileBackendApiFactory(BaseApiModule module,
      Provider<Context> contextProvider, Provider<Payer> payerProvider,
      Provider<Merchant> merchantProvider,
      Provider<AdditionalSettings> additionalSettingsProvider,
      Provider<LibraryBuildConfig> libraryBuildConfigProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.additionalSettingsProvider = additionalSettingsProvider;
    this.libraryBuildConfigProvider = libraryBuildConfigProvider;
    this.consoleLoggingModeProvider = consoleLoggingModeProvider;
  }

  @Override
  public PaymentNetworkClient get() {
    // Arguments are evaluated left to right, so the Context provider is read first and the
    // logging-mode provider last. An exception from any one of them stops those after it, and the
    // module is then not called.
    return provideMobileBackendApi(module, contextProvider.get(), payerProvider.get(), merchantProvider.get(), additionalSettingsProvider.get(), libraryBuildConfigProvider.get(), consoleLoggingModeProvider.get());
  }

  public static BaseApiModule_ProvideMobileBackendApiFactory create(BaseApiModule module,
      Provider<Context> contextProvider, Provider<Payer> payerProvider,
      Provider<Merchant> merchantProvider,
      Provider<AdditionalSettings> additionalSettingsProvider,
      Provider<LibraryBuildConfig> libraryBuildConfigProvider,
      Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    return new BaseApiModule_ProvideMobileBackendApiFactory(module, contextProvider, payerProvider, merchantProvider, additionalSettingsProvider, libraryBuildConfigProvider, consoleLoggingModeProvider);
  }

  public static PaymentNetworkClient provideMobileBackendApi(BaseApiModule instance,
      Context context, Payer payer, Merchant merchant, AdditionalSettings additionalSettings,
      LibraryBuildConfig libraryBuildConfig, ConsoleLoggingMode consoleLoggingMode) {
    // The order must follow the module method's parameter list. Payer and Merchant are different
    // types, so swapping them would not compile. checkNotNull returns the client unchanged when it
    // is non-null and throws NullPointerException otherwise.
    return Preconditions.checkNotNull(instance.provideMobileBackendApi(context, payer, merchant, additionalSettings, libraryBuildConfig, consoleLoggingMode));
  }
}
