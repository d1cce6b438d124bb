/*
 * Dagger factory for SettingsRequest, combining the shared networking dependencies (coroutine
 * dispatchers, OkHttp request use case, result reporter) with a SettingsReader and a
 * SettingsSource. Those two are the types PlainRequestFactory and NetworkRequestFactory in this
 * package produce, though which providers are passed in is up to the caller of create(). Nothing
 * is resolved until get(), which builds a fresh request each time.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class ConfigRequestFactory implements dagger.internal.Factory<SettingsRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> transportProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Yields the reader handed to SettingsRequest as its fourth constructor argument.
   */
  private final javax.inject.Provider<SettingsRequest.SettingsReader> settingsReaderProvider;

  /**
   * Yields the source handed to SettingsRequest as its last constructor argument; building a
   * source itself needs an endpoint provider and a common query.
   */
  private final javax.inject.Provider<SettingsRequest.SettingsSource> settingsSourceProvider;

  public ConfigRequestFactory(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<SettingsRequest.SettingsReader> settingsReaderProvider,
      javax.inject.Provider<SettingsRequest.SettingsSource> settingsSourceProvider) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsReaderProvider = settingsReaderProvider;
    this.settingsSourceProvider = settingsSourceProvider;
  }

  public static ConfigRequestFactory create(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<SettingsRequest.SettingsReader> settingsReaderProvider,
      javax.inject.Provider<SettingsRequest.SettingsSource> settingsSourceProvider) {
    return new ConfigRequestFactory(coroutineProvider, transportProvider, analyticsProvider, settingsReaderProvider, settingsSourceProvider);
  }

  public static SettingsRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      SettingsRequest.SettingsReader settingsReaderProvider,
      SettingsRequest.SettingsSource settingsSourceProvider) {
    return new SettingsRequest(coroutineProvider, transportProvider, analyticsProvider, settingsReaderProvider, settingsSourceProvider);
  }

  @Override
  public SettingsRequest get() {
    // Resolves all five providers in field order on every call, so a new SettingsRequest results
    // each time.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), settingsReaderProvider.get(), settingsSourceProvider.get());
  }
}
