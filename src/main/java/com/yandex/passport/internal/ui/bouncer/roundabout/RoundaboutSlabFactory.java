package com.yandex.passport.internal.ui.bouncer.roundabout;

import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoundaboutSlabFactory implements Factory<RoundaboutSlab> {
  private final Provider<BouncerActivity> getBouncerActivityProvider;

  private final Provider<RoundaboutInnerSlab> roundaboutInnerSlabProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView> roundaboutFullscreenUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet> roundaboutBottomsheetUiProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing> roundaboutAccountProcessingProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  private final Provider<BouncerReporter> bouncerReporterProvider;

  public RoundaboutSlabFactory(Provider<BouncerActivity> getBouncerActivityProvider, Provider<RoundaboutInnerSlab> roundaboutInnerSlabProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView> roundaboutFullscreenUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet> roundaboutBottomsheetUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing> roundaboutAccountProcessingProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<BouncerReporter> bouncerReporterProvider) {
    this.getBouncerActivityProvider = getBouncerActivityProvider;
    this.roundaboutInnerSlabProvider = roundaboutInnerSlabProvider;
    this.roundaboutFullscreenUiProvider = roundaboutFullscreenUiProvider;
    this.roundaboutBottomsheetUiProvider = roundaboutBottomsheetUiProvider;
    this.roundaboutAccountProcessingProvider = roundaboutAccountProcessingProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
    this.bouncerReporterProvider = bouncerReporterProvider;
  }

  @Override
  public RoundaboutSlab get() {
    return newInstance(getBouncerActivityProvider.get(), roundaboutInnerSlabProvider.get(), roundaboutFullscreenUiProvider.get(), roundaboutBottomsheetUiProvider.get(), roundaboutAccountProcessingProvider.get(), bouncerWishSourceProvider.get(), bouncerReporterProvider.get());
  }

  public static RoundaboutSlabFactory create(Provider<BouncerActivity> getBouncerActivityProvider, Provider<RoundaboutInnerSlab> roundaboutInnerSlabProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView> roundaboutFullscreenUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet> roundaboutBottomsheetUiProvider, Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing> roundaboutAccountProcessingProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<BouncerReporter> bouncerReporterProvider) {
    return new RoundaboutSlabFactory(getBouncerActivityProvider, roundaboutInnerSlabProvider, roundaboutFullscreenUiProvider, roundaboutBottomsheetUiProvider, roundaboutAccountProcessingProvider, bouncerWishSourceProvider, bouncerReporterProvider);
  }

  public static RoundaboutSlab newInstance(BouncerActivity getBouncerActivity, RoundaboutInnerSlab roundaboutInnerSlab, com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView roundaboutFullscreenUi, com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet roundaboutBottomsheetUi, com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing roundaboutAccountProcessing, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource, BouncerReporter bouncerReporter) {
    return new RoundaboutSlab(getBouncerActivity, roundaboutInnerSlab, roundaboutFullscreenUi, roundaboutBottomsheetUi, roundaboutAccountProcessing, bouncerWishSource, bouncerReporter);
  }
}
