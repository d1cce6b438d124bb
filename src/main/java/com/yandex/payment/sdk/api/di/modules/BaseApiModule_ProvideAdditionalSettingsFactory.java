/*
 * Supplies an AdditionalSettings value on demand by reading eight inputs from their providers and
 * passing them, with the module, to BaseApiModule.provideAdditionalSettings. The constructor and
 * create only store the module and providers and call none of them, so all work happens in get().
 * Each get() reads every provider again and asks the module again, keeping no instance of its own.
 * The static provideAdditionalSettings does the same module call for callers that already hold the
 * eight values, and both paths turn a null module result into a NullPointerException.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.payment.sdk.model.data.AppInfo;
import com.yandex.payment.sdk.model.data.GooglePayDirectData;
import com.yandex.payment.sdk.model.data.GooglePayGatewayData;
import com.yandex.payment.sdk.model.data.PersonalInfoConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApiModule_ProvideAdditionalSettingsFactory implements Factory<AdditionalSettings> {
  private final BaseApiModule module;

  /**
   * Boxed because a provider hands out objects. get() unboxes this to the boolean parameter, so a
   * provider that returns null throws NullPointerException before the module is reached. The same
   * holds for the region id, forceCVV and enableCashPayments providers.
   */
  private final Provider<Boolean> exchangeOauthTokenProvider;

  private final Provider<Integer> regionIdProvider;

  private final Provider<GooglePayGatewayData> googlePayGatewayDataProvider;

  private final Provider<GooglePayDirectData> googlePayDirectDataProvider;

  private final Provider<Boolean> forceCVVProvider;

  private final Provider<Boolean> enableCashPaymentsProvider;

  private final Provider<PersonalInfoConfig> personalInfoConfigProvider;

  private final Provider<AppInfo> appInfoProvider;

  public BaseApiModule_ProvideAdditionalSettingsFactory(BaseApiModule module,
      Provider<Boolean> exchangeOauthTokenProvider, Provider<Integer> regionIdProvider,
      Provider<GooglePayGatewayData> googlePayGatewayDataProvider,
      Provider<GooglePayDirectData> googlePayDirectDataProvider,
      Provider<Boolean> forceCVVProvider, Provider<Boolean> enableCashPaymentsProvider,
      Provider<PersonalInfoConfig> personalInfoConfigProvider,
      Provider<AppInfo> appInfoProvider) {
    this.module = module;
    this.exchangeOauthTokenProvider = exchangeOauthTokenProvider;
    this.regionIdProvider = regionIdProvider;
    this.googlePayGatewayDataProvider = googlePayGatewayDataProvider;
    this.googlePayDirectDataProvider = googlePayDirectDataProvider;
    this.forceCVVProvider = forceCVVProvider;
    this.enableCashPaymentsProvider = enableCashPaymentsProvider;
    this.personalInfoConfigProvider = personalInfoConfigProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public AdditionalSettings get() {
    // Java evaluates arguments left to right, so the providers are read in parameter order,
    // exchangeOauthToken first and appInfo last. If one of them throws, the later ones are never
    // asked and the module is not called.
    return provideAdditionalSettings(module, exchangeOauthTokenProvider.get(), regionIdProvider.get(), googlePayGatewayDataProvider.get(), googlePayDirectDataProvider.get(), forceCVVProvider.get(), enableCashPaymentsProvider.get(), personalInfoConfigProvider.get(), appInfoProvider.get());
  }

  /**
   * Builds the factory exactly as the constructor does. No provider is read until get() runs.
   */
  public static BaseApiModule_ProvideAdditionalSettingsFactory create(BaseApiModule module,
      Provider<Boolean> exchangeOauthTokenProvider, Provider<Integer> regionIdProvider,
      Provider<GooglePayGatewayData> googlePayGatewayDataProvider,
      Provider<GooglePayDirectData> googlePayDirectDataProvider,
      Provider<Boolean> forceCVVProvider, Provider<Boolean> enableCashPaymentsProvider,
      Provider<PersonalInfoConfig> personalInfoConfigProvider,
      Provider<AppInfo> appInfoProvider) {
    return new BaseApiModule_ProvideAdditionalSettingsFactory(module, exchangeOauthTokenProvider, regionIdProvider, googlePayGatewayDataProvider, googlePayDirectDataProvider, forceCVVProvider, enableCashPaymentsProvider, personalInfoConfigProvider, appInfoProvider);
  }

  public static AdditionalSettings provideAdditionalSettings(BaseApiModule instance,
      boolean exchangeOauthToken, int regionId, GooglePayGatewayData googlePayGatewayData,
      GooglePayDirectData googlePayDirectData, boolean forceCVV, boolean enableCashPayments,
      PersonalInfoConfig personalInfoConfig, AppInfo appInfo) {
    // The argument order must match the module method's parameter list. The three booleans
    // (exchangeOauthToken, forceCVV, enableCashPayments) share a type, so swapping two of them
    // would still compile. checkNotNull returns a non-null result unchanged and throws
    // NullPointerException on null.
    return Preconditions.checkNotNull(instance.provideAdditionalSettings(exchangeOauthToken, regionId, googlePayGatewayData, googlePayDirectData, forceCVV, enableCashPayments, personalInfoConfig, appInfo));
  }
}
