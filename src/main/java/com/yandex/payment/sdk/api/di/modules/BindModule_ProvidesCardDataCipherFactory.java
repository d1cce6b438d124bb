/*
 * Supplies a CardDataCipher built by BindModule.providesCardDataCipher from an Android Context and
 * a LibraryBuildConfig, both read from providers whenever get() runs. CardDataCipher is one of the
 * inputs of the card-binding-service factory in this package.
 */
package com.yandex.payment.sdk.api.di.modules;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.CardDataCipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindModule_ProvidesCardDataCipherFactory implements Factory<CardDataCipher> {
  private final BindModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  public BindModule_ProvidesCardDataCipherFactory(BindModule module,
      Provider<Context> contextProvider, Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CardDataCipher get() {
    // Context is read before the config, and each call asks the module again.
    return providesCardDataCipher(module, contextProvider.get(), configProvider.get());
  }

  public static BindModule_ProvidesCardDataCipherFactory create(BindModule module,
      Provider<Context> contextProvider, Provider<LibraryBuildConfig> configProvider) {
    return new BindModule_ProvidesCardDataCipherFactory(module, contextProvider, configProvider);
  }

  public static CardDataCipher providesCardDataCipher(BindModule instance, Context context,
      LibraryBuildConfig config) {
    // A null from the module throws NullPointerException, so callers of get() always receive a
    // non-null cipher.
    return Preconditions.checkNotNull(instance.providesCardDataCipher(context, config));
  }
}
