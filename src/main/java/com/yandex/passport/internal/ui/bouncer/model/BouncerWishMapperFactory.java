package com.yandex.passport.internal.ui.bouncer.model;

import com.yandex.passport.internal.report.reporters.BouncerReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BouncerWishMapperFactory implements Factory<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> {
  private final Provider<BouncerReporter> bouncerReporterProvider;

  public BouncerWishMapperFactory(Provider<BouncerReporter> bouncerReporterProvider) {
    this.bouncerReporterProvider = bouncerReporterProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper get() {
    return newInstance(bouncerReporterProvider.get());
  }

  public static BouncerWishMapperFactory create(Provider<BouncerReporter> bouncerReporterProvider) {
    return new BouncerWishMapperFactory(bouncerReporterProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper newInstance(BouncerReporter bouncerReporter) {
    return new com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper(bouncerReporter);
  }
}
