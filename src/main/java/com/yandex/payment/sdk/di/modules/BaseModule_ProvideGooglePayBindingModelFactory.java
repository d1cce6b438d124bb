/*
 * Wraps a GooglePayApi into a GooglePayBindingModel through the BaseModule. get() first resolves
 * the GooglePayApi from bindingServiceProvider and then calls provideGooglePayBindingModel. A null
 * model ends in a NullPointerException. In this package a GooglePayApi is also produced by
 * BaseModule_ProvidePayBindingFactory from a DiehardBackendApi.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.GooglePayBindingModel;
import com.yandex.xplat.payment.sdk.GooglePayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideGooglePayBindingModelFactory implements Factory<GooglePayBindingModel> {
  private final BaseModule module;

  /**
   * Although it is named for a binding service, it yields the GooglePayApi that is handed to the
   * module.
   */
  private final Provider<GooglePayApi> bindingServiceProvider;

  public BaseModule_ProvideGooglePayBindingModelFactory(BaseModule module,
      Provider<GooglePayApi> bindingServiceProvider) {
    this.module = module;
    this.bindingServiceProvider = bindingServiceProvider;
  }

  @Override
  public GooglePayBindingModel get() {
    return provideGooglePayBindingModel(module, bindingServiceProvider.get());
  }

  public static BaseModule_ProvideGooglePayBindingModelFactory create(BaseModule module,
      Provider<GooglePayApi> bindingServiceProvider) {
    return new BaseModule_ProvideGooglePayBindingModelFactory(module, bindingServiceProvider);
  }

  public static GooglePayBindingModel provideGooglePayBindingModel(BaseModule instance,
      GooglePayApi bindingService) {
    return Preconditions.checkNotNull(instance.provideGooglePayBindingModel(bindingService));
  }
}
