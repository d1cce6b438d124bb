package com.yandex.passport.internal.ui.bouncer.loading;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadingWithBackgroundSlabFactory implements Factory<LoadingWithBackgroundSlab> {
  private final Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi> loadingWithBackgroundUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  public LoadingWithBackgroundSlabFactory(Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi> loadingWithBackgroundUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    this.loadingWithBackgroundUiProvider = loadingWithBackgroundUiProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
  }

  @Override
  public LoadingWithBackgroundSlab get() {
    return newInstance(loadingWithBackgroundUiProvider.get(), bouncerWishSourceProvider.get());
  }

  public static LoadingWithBackgroundSlabFactory create(Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi> loadingWithBackgroundUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider) {
    return new LoadingWithBackgroundSlabFactory(loadingWithBackgroundUiProvider, bouncerWishSourceProvider);
  }

  public static LoadingWithBackgroundSlab newInstance(com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi loadingWithBackgroundUi, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource) {
    return new LoadingWithBackgroundSlab(loadingWithBackgroundUi, bouncerWishSource);
  }
}
