/*
 * Builds an AuthApiClient through NetworkModule.provideTeamTestingBackendClient from the same nine
 * inputs that NetworkClientFactory uses. The two factories differ only in the module method they
 * call. get resolves every provider anew on each call and passes the values through the static
 * provideTeamTestingBackendClient, which can also be used with ready instances. create mirrors the
 * constructor. Both factories produce AuthApiClient, so the one wired into the graph decides which
 * module method builds the client.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.ApiResponseParser;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.AuthApiClient;
import com.yandex.passport.internal.properties.PassportProperties;

import okhttp3.OkHttpClient;

public final class NetworkClientFactory2 implements dagger.internal.Factory<AuthApiClient> {
  /**
   * Every client this factory returns comes from this single NetworkModule instance, which is kept
   * for the factory's lifetime.
   */
  private final NetworkModule module;

  private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  private final javax.inject.Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final javax.inject.Provider<ApiResponseParser> apiResponseParserProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> resultAnalyticsReporterProvider;

  private final javax.inject.Provider<AnalyticsHelper> analyticsHelperProvider;

  private final javax.inject.Provider<UiLanguageProvider> uiLanguageProvider;

  private final javax.inject.Provider<PassportProperties> passportPropertiesProvider;

  private final javax.inject.Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  private final javax.inject.Provider<EnvironmentCredentialsSource> credentialsSourceProvider;

  /**
   * The constructor only stores the ten references. No provider is asked for a value until get
   * runs.
   */
  public NetworkClientFactory2(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      javax.inject.Provider<ApiResponseParser> apiResponseParserProvider,
      javax.inject.Provider<ResultAnalyticsReporter> resultAnalyticsReporterProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsHelperProvider,
      javax.inject.Provider<UiLanguageProvider> uiLanguageProvider,
      javax.inject.Provider<PassportProperties> passportPropertiesProvider,
      javax.inject.Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsSourceProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.apiResponseParserProvider = apiResponseParserProvider;
    this.resultAnalyticsReporterProvider = resultAnalyticsReporterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.uiLanguageProvider = uiLanguageProvider;
    this.passportPropertiesProvider = passportPropertiesProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.credentialsSourceProvider = credentialsSourceProvider;
  }

  @Override
  public AuthApiClient get() {
    // The providers are called once per get, left to right in field order. If one throws, for
    // example the OkHttpClient provider, the others are never called and no client is built.
    return provideTeamTestingBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), apiResponseParserProvider.get(), resultAnalyticsReporterProvider.get(), analyticsHelperProvider.get(), uiLanguageProvider.get(), passportPropertiesProvider.get(), applicationDetailsProvider.get(), credentialsSourceProvider.get());
  }

  public static NetworkClientFactory2 create(NetworkModule module,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      javax.inject.Provider<ApiResponseParser> apiResponseParserProvider,
      javax.inject.Provider<ResultAnalyticsReporter> resultAnalyticsReporterProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsHelperProvider,
      javax.inject.Provider<UiLanguageProvider> uiLanguageProvider,
      javax.inject.Provider<PassportProperties> passportPropertiesProvider,
      javax.inject.Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsSourceProvider) {
    return new NetworkClientFactory2(module, okHttpClientProvider, baseUrlDispatcherProvider, apiResponseParserProvider, resultAnalyticsReporterProvider, analyticsHelperProvider, uiLanguageProvider, passportPropertiesProvider, applicationDetailsProvider, credentialsSourceProvider);
  }

  /**
   * The static method has the same name as the module method it wraps. Callers that already hold
   * the nine values can build a client without a factory instance.
   */
  public static AuthApiClient provideTeamTestingBackendClient(NetworkModule module,
      OkHttpClient okHttp, BaseUrlDispatcher baseUrl, ApiResponseParser apiResponse,
      ResultAnalyticsReporter resultAnalytics, AnalyticsHelper analytics,
      UiLanguageProvider uiLanguage, PassportProperties passportProperties,
      ApplicationDetailsProvider applicationDetails, EnvironmentCredentialsSource credentials) {
    // A null from provideTeamTestingBackendClient is turned into a NullPointerException here
    // instead of being returned from get.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTeamTestingBackendClient(okHttp, baseUrl, apiResponse, resultAnalytics, analytics, uiLanguage, passportProperties, applicationDetails, credentials));
  }
}
