/*
 * Assembles a PaymentCoordinator from eight inputs: the payer, merchant, payBinding API, payment
 * model, build config, application Context, additional settings and console logging mode. Each
 * input is held as a Provider and resolved only when get() runs. The values then go, in a fixed
 * order, to the module's providePaymentCoordinator through the static helper, which rejects a null
 * result. create() and the constructor are equivalent ways to wire the providers, and neither of
 * them calls the providers.
 */
package com.yandex.payment.sdk.di.modules;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.GooglePaymentModel;
import com.yandex.payment.sdk.model.PaymentCoordinator;
import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.model.data.Merchant;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.GooglePayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvidePaymentCoordinatorFactory implements Factory<PaymentCoordinator> {
  private final PaymentModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<GooglePayApi> payBindingProvider;

  private final Provider<GooglePaymentModel> googlePaymentModelProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  /**
   * The factory passes on whatever Context this provider returns.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<AdditionalSettings> additionalSettingsProvider;

  private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;

  /**
   * Stores the module and providers without calling any of them, so no input is created until
   * get() runs.
   */
  public PaymentModule_ProvidePaymentCoordinatorFactory(PaymentModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<GooglePayApi> payBindingProvider, Provider<GooglePaymentModel> googlePaymentModelProvider,
      Provider<LibraryBuildConfig> configProvider, Provider<Context> applicationContextProvider,
      Provider<AdditionalSettings> additionalSettingsProvider, Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.payBindingProvider = payBindingProvider;
    this.googlePaymentModelProvider = googlePaymentModelProvider;
    this.configProvider = configProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.additionalSettingsProvider = additionalSettingsProvider;
    this.consoleLoggingModeProvider = consoleLoggingModeProvider;
  }

  @Override
  public PaymentCoordinator get() {
    // All eight providers are invoked on every call, left to right: payer, merchant, payBinding,
    // payment model, config, context, settings, logging mode. A provider that throws stops the
    // call before the module is reached.
    return providePaymentCoordinator(module, payerProvider.get(), merchantProvider.get(), payBindingProvider.get(), googlePaymentModelProvider.get(), configProvider.get(), applicationContextProvider.get(), additionalSettingsProvider.get(), consoleLoggingModeProvider.get());
  }

  public static PaymentModule_ProvidePaymentCoordinatorFactory create(PaymentModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<GooglePayApi> payBindingProvider, Provider<GooglePaymentModel> googlePaymentModelProvider,
      Provider<LibraryBuildConfig> configProvider, Provider<Context> applicationContextProvider,
      Provider<AdditionalSettings> additionalSettingsProvider, Provider<ConsoleLoggingMode> consoleLoggingModeProvider) {
    // Same argument order as the constructor. Because every Provider type parameter differs,
    // swapping two arguments fails to compile instead of miswiring.
    return new PaymentModule_ProvidePaymentCoordinatorFactory(module, payerProvider, merchantProvider, payBindingProvider, googlePaymentModelProvider, configProvider, applicationContextProvider, additionalSettingsProvider, consoleLoggingModeProvider);
  }

  public static PaymentCoordinator providePaymentCoordinator(PaymentModule instance, Payer payer,
      Merchant merchant, GooglePayApi payBinding, GooglePaymentModel googlePaymentModel,
      LibraryBuildConfig config, Context applicationContext,
      AdditionalSettings additionalSettings, ConsoleLoggingMode consoleLoggingMode) {
    // The module's result is checked before it is returned, so a null coordinator fails here with
    // NullPointerException instead of later at the caller.
    return Preconditions.checkNotNull(instance.providePaymentCoordinator(payer, merchant, payBinding, googlePaymentModel, config, applicationContext, additionalSettings, consoleLoggingMode));
  }
}
