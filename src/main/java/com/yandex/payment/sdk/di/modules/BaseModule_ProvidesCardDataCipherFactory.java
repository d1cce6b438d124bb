/*
 * Produces a CardDataCipher from a BaseModule and the LibraryBuildConfig. get() resolves the
 * config from its provider and hands it to providesCardDataCipher, which throws a
 * NullPointerException on a null cipher. The PaymentCardBinder factory in this package takes a
 * CardDataCipher provider.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.CardDataCipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvidesCardDataCipherFactory implements Factory<CardDataCipher> {
  private final BaseModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  public BaseModule_ProvidesCardDataCipherFactory(BaseModule module,
      Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public CardDataCipher get() {
    return providesCardDataCipher(module, configProvider.get());
  }

  public static BaseModule_ProvidesCardDataCipherFactory create(BaseModule module,
      Provider<LibraryBuildConfig> configProvider) {
    return new BaseModule_ProvidesCardDataCipherFactory(module, configProvider);
  }

  /**
   * The helper's name, with providesCardDataCipher rather than provide, matches the module method
   * it calls exactly.
   */
  public static CardDataCipher providesCardDataCipher(BaseModule instance,
      LibraryBuildConfig config) {
    return Preconditions.checkNotNull(instance.providesCardDataCipher(config));
  }
}
