/*
 * Builds a HistoryModel from a BaseModule and a PaymentNetworkClient. get() fetches the client
 * from mobileBackendApiProvider and then calls providesHistoryModel. A null model becomes a
 * NullPointerException. The client is of the same type that the mobile backend factory in this
 * package produces.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.HistoryModel;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidesHistoryModelFactory implements Factory<HistoryModel> {
  private final BaseModule module;

  /**
   * Supplies the PaymentNetworkClient that is passed to the module as mobileBackendApi.
   */
  private final Provider<PaymentNetworkClient> mobileBackendApiProvider;

  public BaseModule_ProvidesHistoryModelFactory(BaseModule module,
      Provider<PaymentNetworkClient> mobileBackendApiProvider) {
    this.module = module;
    this.mobileBackendApiProvider = mobileBackendApiProvider;
  }

  @Override
  public HistoryModel get() {
    return providesHistoryModel(module, mobileBackendApiProvider.get());
  }

  public static BaseModule_ProvidesHistoryModelFactory create(BaseModule module,
      Provider<PaymentNetworkClient> mobileBackendApiProvider) {
    return new BaseModule_ProvidesHistoryModelFactory(module, mobileBackendApiProvider);
  }

  public static HistoryModel providesHistoryModel(BaseModule instance,
      PaymentNetworkClient mobileBackendApi) {
    return Preconditions.checkNotNull(instance.providesHistoryModel(mobileBackendApi));
  }
}
