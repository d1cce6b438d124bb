package com.yandex.passport.internal.ui.bouncer.error;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WrongAccountSlabFactory implements Factory<WrongAccountSlab> {
  private final Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  public WrongAccountSlabFactory(Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    this.errorSlabUiProvider = errorSlabUiProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
  }

  @Override
  public WrongAccountSlab get() {
    return newInstance(errorSlabUiProvider.get(), bouncerWishSourceProvider.get());
  }

  public static WrongAccountSlabFactory create(Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    return new WrongAccountSlabFactory(errorSlabUiProvider, bouncerWishSourceProvider);
  }

  public static WrongAccountSlab newInstance(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi errorSlabUi, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource) {
    return new WrongAccountSlab(errorSlabUi, bouncerWishSource);
  }
}
