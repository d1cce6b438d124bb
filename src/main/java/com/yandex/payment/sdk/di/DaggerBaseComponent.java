/*
 * Builds and caches the payment SDK's object graph from one BaseModule and exposes each model and
 * setting through the BaseComponent getters. Every binding is a module factory wrapped in
 * DoubleCheck, so it is created on the first get and the same instance is returned afterwards for
 * the life of this component. Bindings that depend on others receive those providers rather than
 * values, so creation cascades lazily. Child components for Google Pay, and under it for a
 * payment, are made with plus; they reuse the parent's cached providers and add their own cached
 * model.
 */
package com.yandex.payment.sdk.di;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.payment.sdk.PaymentSdkEnvironment;
import com.yandex.payment.sdk.di.modules.BaseModule;
import com.yandex.payment.sdk.di.modules.BaseModule_EnvironmentFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideAdditionalSettingsFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideAppContextFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideCardBindingModelFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideCardBindingServiceFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideCardValidatorsFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideConsoleLoggingModeFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideDiehardBackendApiFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideGooglePayBindingModelFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideLibraryBuildConfigFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideMerchantFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideMobileBackendApiFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePayBindingFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePayerFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePaymentMethodsListModelFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePersonalInfoVisibilityFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidesCardDataCipherFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidesHistoryModelFactory;
import com.yandex.payment.sdk.di.modules.GooglePayModule;
import com.yandex.payment.sdk.di.modules.GooglePayModule_ProvideGooglePaymentModelFactory;
import com.yandex.payment.sdk.di.modules.PaymentModule;
import com.yandex.payment.sdk.di.modules.PaymentModule_ProvidePaymentCoordinatorFactory;
import com.yandex.payment.sdk.model.CardBindingModel;
import com.yandex.payment.sdk.model.GooglePayBindingModel;
import com.yandex.payment.sdk.model.GooglePaymentModel;
import com.yandex.payment.sdk.model.HistoryModel;
import com.yandex.payment.sdk.model.PaymentCoordinator;
import com.yandex.payment.sdk.model.PaymentMethodsListModel;
import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.model.data.Merchant;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.CardDataCipher;
import com.yandex.xplat.payment.sdk.CardValidators;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.GooglePayApi;
import com.yandex.xplat.payment.sdk.PaymentCardBinder;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Providers are assigned once in initialize and then read by the getters and by the nested
   * component classes; none is reassigned afterwards.
   */
  private Provider<CardValidators> provideCardValidatorsProvider;

  private Provider<LibraryBuildConfig> provideLibraryBuildConfigProvider;

  private Provider<ConsoleLoggingMode> provideConsoleLoggingModeProvider;

  private Provider<PaymentNetworkClient> provideMobileBackendApiProvider;

  private Provider<HistoryModel> providesHistoryModelProvider;

  private Provider<PaymentMethodsListModel> providePaymentMethodsListModelProvider;

  private Provider<AdditionalSettings> provideAdditionalSettingsProvider;

  private Provider<Payer> providePayerProvider;

  private Provider<PaymentSdkEnvironment> environmentProvider;

  private Provider<CardDataCipher> providesCardDataCipherProvider;

  private Provider<DiehardBackendApi> provideDiehardBackendApiProvider;

  private Provider<PaymentCardBinder> provideCardBindingServiceProvider;

  private Provider<CardBindingModel> provideCardBindingModelProvider;

  private Provider<GooglePayApi> providePayBindingProvider;

  private Provider<GooglePayBindingModel> provideGooglePayBindingModelProvider;

  private Provider<PersonalInfoVisibility> providePersonalInfoVisibilityProvider;

  /**
   * The merchant and app context providers are read only by the payment child component, which
   * passes them to the payment coordinator factory.
   */
  private Provider<Merchant> provideMerchantProvider;

  private Provider<Context> provideAppContextProvider;

  /**
   * Private so that instances come only from Builder, which has already checked that the module is
   * present.
   */
  private DaggerBaseComponent(BaseModule baseModuleParam) {

    initialize(baseModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the provider fields as they are when create runs, so
   * a dependency must be assigned above any line that uses it. For example, the mobile backend API
   * needs the build config and logging mode providers, and the card binding service needs the
   * cipher, mobile backend and diehard providers. Moving a line above its dependencies would hand
   * the factory a null provider.
   */
  private void initialize(final BaseModule baseModuleParam) {
    this.provideCardValidatorsProvider = DoubleCheck.provider(BaseModule_ProvideCardValidatorsFactory.create(baseModuleParam));
    this.provideLibraryBuildConfigProvider = DoubleCheck.provider(BaseModule_ProvideLibraryBuildConfigFactory.create(baseModuleParam));
    this.provideConsoleLoggingModeProvider = DoubleCheck.provider(BaseModule_ProvideConsoleLoggingModeFactory.create(baseModuleParam));
    this.provideMobileBackendApiProvider = DoubleCheck.provider(BaseModule_ProvideMobileBackendApiFactory.create(baseModuleParam, provideLibraryBuildConfigProvider, provideConsoleLoggingModeProvider));
    this.providesHistoryModelProvider = DoubleCheck.provider(BaseModule_ProvidesHistoryModelFactory.create(baseModuleParam, provideMobileBackendApiProvider));
    this.providePaymentMethodsListModelProvider = DoubleCheck.provider(BaseModule_ProvidePaymentMethodsListModelFactory.create(baseModuleParam, provideLibraryBuildConfigProvider, provideConsoleLoggingModeProvider));
    this.provideAdditionalSettingsProvider = DoubleCheck.provider(BaseModule_ProvideAdditionalSettingsFactory.create(baseModuleParam));
    this.providePayerProvider = DoubleCheck.provider(BaseModule_ProvidePayerFactory.create(baseModuleParam));
    this.environmentProvider = DoubleCheck.provider(BaseModule_EnvironmentFactory.create(baseModuleParam));
    this.providesCardDataCipherProvider = DoubleCheck.provider(BaseModule_ProvidesCardDataCipherFactory.create(baseModuleParam, provideLibraryBuildConfigProvider));
    this.provideDiehardBackendApiProvider = DoubleCheck.provider(BaseModule_ProvideDiehardBackendApiFactory.create(baseModuleParam, provideLibraryBuildConfigProvider, provideConsoleLoggingModeProvider));
    // This binding joins four others, so its first get also creates the build config, cipher,
    // mobile backend API and diehard API if none of them has been requested yet.
    this.provideCardBindingServiceProvider = DoubleCheck.provider(BaseModule_ProvideCardBindingServiceFactory.create(baseModuleParam, provideLibraryBuildConfigProvider, providesCardDataCipherProvider, provideMobileBackendApiProvider, provideDiehardBackendApiProvider));
    this.provideCardBindingModelProvider = DoubleCheck.provider(BaseModule_ProvideCardBindingModelFactory.create(baseModuleParam, provideCardBindingServiceProvider));
    // This pay binding provider is shared: the Google Pay binding model uses it, and the payment
    // child component passes the same cached instance to its coordinator.
    this.providePayBindingProvider = DoubleCheck.provider(BaseModule_ProvidePayBindingFactory.create(baseModuleParam, provideDiehardBackendApiProvider));
    this.provideGooglePayBindingModelProvider = DoubleCheck.provider(BaseModule_ProvideGooglePayBindingModelFactory.create(baseModuleParam, providePayBindingProvider));
    this.providePersonalInfoVisibilityProvider = DoubleCheck.provider(BaseModule_ProvidePersonalInfoVisibilityFactory.create(baseModuleParam));
    this.provideMerchantProvider = DoubleCheck.provider(BaseModule_ProvideMerchantFactory.create(baseModuleParam));
    this.provideAppContextProvider = DoubleCheck.provider(BaseModule_ProvideAppContextFactory.create(baseModuleParam));
  }

  @Override
  public Payer payer() {
    return providePayerProvider.get();
  }

  @Override
  public PersonalInfoVisibility personalInfoVisibility() {
    return providePersonalInfoVisibilityProvider.get();
  }

  @Override
  public AdditionalSettings additionalSettings() {
    return provideAdditionalSettingsProvider.get();
  }

  @Override
  public HistoryModel historyModel() {
    return providesHistoryModelProvider.get();
  }

  @Override
  public PaymentMethodsListModel paymentMethodsListModel() {
    return providePaymentMethodsListModelProvider.get();
  }

  @Override
  public CardBindingModel cardBindingModel() {
    return provideCardBindingModelProvider.get();
  }

  @Override
  public GooglePayBindingModel googlePayBindingModel() {
    return provideGooglePayBindingModelProvider.get();
  }

  @Override
  public GooglePayComponent plus(GooglePayModule googlePayModule) {
    // A null module is rejected at once with a NullPointerException instead of failing later
    // inside a factory.
    Preconditions.checkNotNull(googlePayModule);
    // Each call makes a new child with its own cached Google payment model, while the base
    // bindings stay shared with this component.
    return new GooglePayComponentImpl(googlePayModule);
  }

  @Override
  public PaymentSdkEnvironment environment() {
    return environmentProvider.get();
  }

  @Override
  public CardValidators cardValidators() {
    return provideCardValidatorsProvider.get();
  }

  @Override
  public LibraryBuildConfig libraryBuildConfig() {
    return provideLibraryBuildConfigProvider.get();
  }

  /**
   * As an inner class it reads the outer component's provider fields directly, which is how its
   * factory gets the shared build config.
   */
  private final class GooglePayComponentImpl implements GooglePayComponent {
    private Provider<GooglePaymentModel> provideGooglePaymentModelProvider;

    private GooglePayComponentImpl(GooglePayModule googlePayModuleParam) {
      initialize(googlePayModuleParam);
    }

    private void initialize(final GooglePayModule googlePayModuleParam) {
      // GooglePaymentModel is cached per child component, not per base component, so two plus
      // calls give two different models.
      this.provideGooglePaymentModelProvider = DoubleCheck.provider(GooglePayModule_ProvideGooglePaymentModelFactory.create(googlePayModuleParam, provideLibraryBuildConfigProvider));
    }

    @Override
    public GooglePaymentModel googlePaymentModel() {
      return provideGooglePaymentModelProvider.get();
    }

    @Override
    public PaymentComponent plus(PaymentModule paymentModule) {
      Preconditions.checkNotNull(paymentModule);
      return new PaymentComponentImpl(paymentModule);
    }

    /**
     * Nested inside the Google Pay child so it can read both that child's Google payment model
     * provider and all of the base component's providers.
     */
    private final class PaymentComponentImpl implements PaymentComponent {
      private Provider<PaymentCoordinator> providePaymentCoordinatorProvider;

      private PaymentComponentImpl(PaymentModule paymentModuleParam) {
        initialize(paymentModuleParam);
      }

      private void initialize(final PaymentModule paymentModuleParam) {
        // The coordinator takes the payer, merchant, pay binding, build config, app context,
        // additional settings and logging mode from the base component, and the Google payment
        // model from its enclosing child. The coordinator is cached per payment component.
        this.providePaymentCoordinatorProvider = DoubleCheck.provider(PaymentModule_ProvidePaymentCoordinatorFactory.create(paymentModuleParam, providePayerProvider, provideMerchantProvider, providePayBindingProvider, provideGooglePaymentModelProvider, provideLibraryBuildConfigProvider, provideAppContextProvider, provideAdditionalSettingsProvider, provideConsoleLoggingModeProvider));
      }

      @Override
      public PaymentCoordinator paymentCoordinator() {
        return providePaymentCoordinatorProvider.get();
      }
    }
  }

  /**
   * Holds the one required module until build creates the component.
   */
  public static final class Builder {
    private BaseModule baseModule;

    private Builder() {
    }

    public Builder baseModule(BaseModule baseModule) {
      // Null is rejected here at once, so build's requirement check only has to catch a module
      // that was never set.
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    public BaseComponent build() {
      // Throws IllegalStateException if baseModule was never called.
      Preconditions.checkBuilderRequirement(baseModule, BaseModule.class);
      return new DaggerBaseComponent(baseModule);
    }
  }
}
