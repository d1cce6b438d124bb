/*
 * Builds a GooglePayApi from a BaseModule and a DiehardBackendApi by calling providePayBinding.
 * get() resolves the DiehardBackendApi from its provider first, and a null result is turned into a
 * NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.GooglePayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidePayBindingFactory implements Factory<GooglePayApi> {
  private final BaseModule module;

  private final Provider<DiehardBackendApi> diehardBackendApiProvider;

  public BaseModule_ProvidePayBindingFactory(BaseModule module,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    this.module = module;
    this.diehardBackendApiProvider = diehardBackendApiProvider;
  }

  @Override
  public GooglePayApi get() {
    // The DiehardBackendApi provider is asked on every get() call, and this factory keeps neither
    // that value nor the returned GooglePayApi.
    return providePayBinding(module, diehardBackendApiProvider.get());
  }

  public static BaseModule_ProvidePayBindingFactory create(BaseModule module,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    return new BaseModule_ProvidePayBindingFactory(module, diehardBackendApiProvider);
  }

  public static GooglePayApi providePayBinding(BaseModule instance,
      DiehardBackendApi diehardBackendApi) {
    return Preconditions.checkNotNull(instance.providePayBinding(diehardBackendApi));
  }
}
