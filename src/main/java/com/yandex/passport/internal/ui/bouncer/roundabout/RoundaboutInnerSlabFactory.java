package com.yandex.passport.internal.ui.bouncer.roundabout;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoundaboutInnerSlabFactory implements Factory<RoundaboutInnerSlab> {
  private final Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout> roundaboutInnerUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  private final Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider;

  private final Provider<YandexLogoSlab> yandexLogoSlabProvider;

  private final Provider<CustomLogoSlab> customLogoSlabProvider;

  public RoundaboutInnerSlabFactory(Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout> roundaboutInnerUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider, Provider<YandexLogoSlab> yandexLogoSlabProvider, Provider<CustomLogoSlab> customLogoSlabProvider) {
    this.roundaboutInnerUiProvider = roundaboutInnerUiProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
    this.whiteLabelLogoSlabProvider = whiteLabelLogoSlabProvider;
    this.yandexLogoSlabProvider = yandexLogoSlabProvider;
    this.customLogoSlabProvider = customLogoSlabProvider;
  }

  @Override
  public RoundaboutInnerSlab get() {
    return newInstance(roundaboutInnerUiProvider.get(), bouncerWishSourceProvider.get(), whiteLabelLogoSlabProvider.get(), yandexLogoSlabProvider.get(), customLogoSlabProvider.get());
  }

  public static RoundaboutInnerSlabFactory create(Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout> roundaboutInnerUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider, Provider<YandexLogoSlab> yandexLogoSlabProvider, Provider<CustomLogoSlab> customLogoSlabProvider) {
    return new RoundaboutInnerSlabFactory(roundaboutInnerUiProvider, bouncerWishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider);
  }

  public static RoundaboutInnerSlab newInstance(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout roundaboutInnerUi, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource, WhiteLabelLogoSlab whiteLabelLogoSlab, YandexLogoSlab yandexLogoSlab, CustomLogoSlab customLogoSlab) {
    return new RoundaboutInnerSlab(roundaboutInnerUi, bouncerWishSource, whiteLabelLogoSlab, yandexLogoSlab, customLogoSlab);
  }
}
