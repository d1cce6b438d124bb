package com.yandex.passport.internal.ui.bouncer.model;

import com.yandex.passport.internal.report.reporters.BouncerReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BouncerEventsFactory implements Factory<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> {
  private final Provider<BouncerReporter> bouncerReporterProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver> additionalInfoSaverProvider;

  public BouncerEventsFactory(Provider<BouncerReporter> bouncerReporterProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver> additionalInfoSaverProvider) {
    this.bouncerReporterProvider = bouncerReporterProvider;
    this.additionalInfoSaverProvider = additionalInfoSaverProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.model.BouncerEvents get() {
    return newInstance(bouncerReporterProvider.get(), additionalInfoSaverProvider.get());
  }

  public static BouncerEventsFactory create(Provider<BouncerReporter> bouncerReporterProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver> additionalInfoSaverProvider) {
    return new BouncerEventsFactory(bouncerReporterProvider, additionalInfoSaverProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.model.BouncerEvents newInstance(BouncerReporter bouncerReporter, com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver additionalInfoSaver) {
    return new com.yandex.passport.internal.ui.bouncer.model.BouncerEvents(bouncerReporter, additionalInfoSaver);
  }
}
