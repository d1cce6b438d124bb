/*
 * Builds GooglePayWrapper objects for dependency injection from four providers. Each get() call
 * asks every provider for one value and hands the four results, in constructor order, to
 * newInstance, which runs the GooglePayWrapper constructor. create only stores the providers, so
 * no dependency is resolved until get() runs.
 */
package com.yandex.payment.sdk.api.impl;

import javax.inject.Provider;

import com.yandex.payment.sdk.api.types.GooglePayHandler;
import com.yandex.payment.sdk.model.data.GooglePayDirectData;
import com.yandex.payment.sdk.model.data.GooglePayGatewayData;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;

import dagger.internal.Factory;

public final class GooglePayWrapper_Factory implements Factory<GooglePayWrapper> {
  /**
   * The providers are held rather than their values, so each get() receives whatever gateway data,
   * direct data, handler and config the providers return at that moment.
   */
  private final Provider<GooglePayGatewayData> paymentGatewayDataProvider;

  private final Provider<GooglePayDirectData> paymentDirectDataProvider;

  private final Provider<GooglePayHandler> googlePayHandlerProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  public GooglePayWrapper_Factory(
      Provider<GooglePayGatewayData> paymentGatewayDataProvider,
      Provider<GooglePayDirectData> paymentDirectDataProvider,
      Provider<GooglePayHandler> googlePayHandlerProvider,
      Provider<LibraryBuildConfig> configProvider) {
    this.paymentGatewayDataProvider = paymentGatewayDataProvider;
    this.paymentDirectDataProvider = paymentDirectDataProvider;
    this.googlePayHandlerProvider = googlePayHandlerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GooglePayWrapper get() {
    // A new wrapper is built on every call; neither the instance nor the resolved values are
    // cached here.
    return newInstance(paymentGatewayDataProvider.get(), paymentDirectDataProvider.get(), googlePayHandlerProvider.get(), configProvider.get());
  }

  public static GooglePayWrapper_Factory create(
      Provider<GooglePayGatewayData> paymentGatewayDataProvider,
      Provider<GooglePayDirectData> paymentDirectDataProvider,
      Provider<GooglePayHandler> googlePayHandlerProvider,
      Provider<LibraryBuildConfig> configProvider) {
    return new GooglePayWrapper_Factory(paymentGatewayDataProvider, paymentDirectDataProvider, googlePayHandlerProvider, configProvider);
  }

  /**
   * Callers that already hold the four values can use this to build a wrapper directly, with the
   * same argument order as get().
   */
  public static GooglePayWrapper newInstance(GooglePayGatewayData paymentGatewayData,
      GooglePayDirectData paymentDirectData, GooglePayHandler googlePayHandler,
      LibraryBuildConfig config) {
    return new GooglePayWrapper(paymentGatewayData, paymentDirectData, googlePayHandler, config);
  }
}
