package com.yandex.passport.internal.ui.bouncer.model;

import com.yandex.passport.internal.report.reporters.BouncerReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BouncerReducerFactory implements Factory<com.yandex.passport.internal.ui.bouncer.model.BouncerReducer> {
  private final Provider<BouncerReporter> bouncerReporterProvider;

  public BouncerReducerFactory(Provider<BouncerReporter> bouncerReporterProvider) {
    this.bouncerReporterProvider = bouncerReporterProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.model.BouncerReducer get() {
    return newInstance(bouncerReporterProvider.get());
  }

  public static BouncerReducerFactory create(Provider<BouncerReporter> bouncerReporterProvider) {
    return new BouncerReducerFactory(bouncerReporterProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.model.BouncerReducer newInstance(BouncerReporter bouncerReporter) {
    return new com.yandex.passport.internal.ui.bouncer.model.BouncerReducer(bouncerReporter);
  }
}
