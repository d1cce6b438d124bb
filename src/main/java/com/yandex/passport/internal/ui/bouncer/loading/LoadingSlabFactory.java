package com.yandex.passport.internal.ui.bouncer.loading;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadingSlabFactory implements Factory<LoadingSlab> {
  private final Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingUi> loadingUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  public LoadingSlabFactory(Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingUi> loadingUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    this.loadingUiProvider = loadingUiProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
  }

  @Override
  public LoadingSlab get() {
    return newInstance(loadingUiProvider.get(), bouncerWishSourceProvider.get());
  }

  public static LoadingSlabFactory create(Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingUi> loadingUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    return new LoadingSlabFactory(loadingUiProvider, bouncerWishSourceProvider);
  }

  public static LoadingSlab newInstance(com.yandex.passport.internal.ui.bouncer.loading.LoadingUi loadingUi, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource) {
    return new LoadingSlab(loadingUi, bouncerWishSource);
  }
}
