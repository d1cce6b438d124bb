/*
 * Gives Dagger the Merchant from a BaseModule. get() delegates to the static provideMerchant,
 * which calls the module each time and throws a NullPointerException if the module returns null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.data.Merchant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideMerchantFactory implements Factory<Merchant> {
  private final BaseModule module;

  public BaseModule_ProvideMerchantFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Merchant get() {
    return provideMerchant(module);
  }

  public static BaseModule_ProvideMerchantFactory create(BaseModule module) {
    return new BaseModule_ProvideMerchantFactory(module);
  }

  public static Merchant provideMerchant(BaseModule instance) {
    return Preconditions.checkNotNull(instance.provideMerchant());
  }
}
