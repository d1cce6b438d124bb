package com.yandex.passport.internal.ui.bouncer.fallback;

import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FallbackSlabFactory implements Factory<FallbackSlab> {
  private final Provider<BouncerActivity> getBouncerActivityProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

  private final Provider<BouncerReporter> bouncerReporterProvider;

  public FallbackSlabFactory(Provider<BouncerActivity> getBouncerActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<BouncerReporter> bouncerReporterProvider) {
    this.getBouncerActivityProvider = getBouncerActivityProvider;
    this.bouncerWishSourceProvider = bouncerWishSourceProvider;
    this.bouncerReporterProvider = bouncerReporterProvider;
  }

  @Override
  public FallbackSlab get() {
    return newInstance(getBouncerActivityProvider.get(), bouncerWishSourceProvider.get(), bouncerReporterProvider.get());
  }

  public static FallbackSlabFactory create(Provider<BouncerActivity> getBouncerActivityProvider, Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider, Provider<BouncerReporter> bouncerReporterProvider) {
    return new FallbackSlabFactory(getBouncerActivityProvider, bouncerWishSourceProvider, bouncerReporterProvider);
  }

  public static FallbackSlab newInstance(BouncerActivity getBouncerActivity, com.yandex.passport.internal.ui.bouncer.BouncerWishSource bouncerWishSource, BouncerReporter bouncerReporter) {
    return new FallbackSlab(getBouncerActivity, bouncerWishSource, bouncerReporter);
  }
}
