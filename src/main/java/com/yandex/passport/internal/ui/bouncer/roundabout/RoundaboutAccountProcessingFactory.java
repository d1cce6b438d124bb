package com.yandex.passport.internal.ui.bouncer.roundabout;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.report.reporters.BouncerReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoundaboutAccountProcessingFactory implements Factory<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<RoundaboutAdapter> roundaboutAdapterProvider;

  private final Provider<BouncerReporter> bouncerReporterProvider;

  public RoundaboutAccountProcessingFactory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<RoundaboutAdapter> roundaboutAdapterProvider, Provider<BouncerReporter> bouncerReporterProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.roundaboutAdapterProvider = roundaboutAdapterProvider;
    this.bouncerReporterProvider = bouncerReporterProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), roundaboutAdapterProvider.get(), bouncerReporterProvider.get());
  }

  public static RoundaboutAccountProcessingFactory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<RoundaboutAdapter> roundaboutAdapterProvider, Provider<BouncerReporter> bouncerReporterProvider) {
    return new RoundaboutAccountProcessingFactory(provideCoroutineDispatchersProvider, roundaboutAdapterProvider, bouncerReporterProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing newInstance(CoroutineDispatchers provideCoroutineDispatchers, RoundaboutAdapter roundaboutAdapter, BouncerReporter bouncerReporter) {
    return new com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing(provideCoroutineDispatchers, roundaboutAdapter, bouncerReporter);
  }
}
