package com.yandex.passport.internal.ui.sloth.authsdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthSdkSlothUiModule_ProvideUiFactory implements Factory<AuthSdkSlab> {
  private final Provider<AuthSdkSlabProvider> slabProviderProvider;

  public AuthSdkSlothUiModule_ProvideUiFactory(Provider<AuthSdkSlabProvider> slabProviderProvider) {
    this.slabProviderProvider = slabProviderProvider;
  }

  @Override
  public AuthSdkSlab get() {
    return newInstance(slabProviderProvider.get());
  }

  public static AuthSdkSlothUiModule_ProvideUiFactory create(Provider<AuthSdkSlabProvider> slabProviderProvider) {
    return new AuthSdkSlothUiModule_ProvideUiFactory(slabProviderProvider);
  }

  public static AuthSdkSlab newInstance(AuthSdkSlabProvider slabProvider) {
    return new AuthSdkSlab(slabProvider);
  }
}
