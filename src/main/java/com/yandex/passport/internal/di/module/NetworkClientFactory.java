/*
 * Builds the AuthApiClient through NetworkModule.provideTeamProductionBackendClient from nine
 * inputs. These are an OkHttpClient, a URL dispatcher, a response parser, result and general
 * analytics reporters, the UI language, PassportProperties, application details and environment
 * credentials. get resolves all nine providers on every call and forwards them through the static
 * method, which can also take ready instances. create mirrors the constructor.
 * NetworkClientFactory2 has the same inputs but calls provideTeamTestingBackendClient, so the
 * factory that is bound decides which module method builds the client.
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

public final class NetworkClientFactory implements dagger.internal.Factory<AuthApiClient> {
  /**
   * The NetworkModule passed in is kept for the factory's lifetime, and every client from this
   * factory is built by this one instance.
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
   * Providers are stored here, not called. Nothing is resolved until the first get, so a failing
   * or null provider only shows up at that point.
   */
  public NetworkClientFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider,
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
    // Each of the nine providers is called exactly once per get, left to right in field order. All
    // nine types differ, so passing them in the wrong order would fail to compile instead of
    // quietly mixing up dependencies.
    return provideTeamProductionBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), apiResponseParserProvider.get(), resultAnalyticsReporterProvider.get(), analyticsHelperProvider.get(), uiLanguageProvider.get(), passportPropertiesProvider.get(), applicationDetailsProvider.get(), credentialsSourceProvider.get());
  }

  public static NetworkClientFactory create(NetworkModule module,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      javax.inject.Provider<ApiResponseParser> apiResponseParserProvider,
      javax.inject.Provider<ResultAnalyticsReporter> resultAnalyticsReporterProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsHelperProvider,
      javax.inject.Provider<UiLanguageProvider> uiLanguageProvider,
      javax.inject.Provider<PassportProperties> passportPropertiesProvider,
      javax.inject.Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsSourceProvider) {
    return new NetworkClientFactory(module, okHttpClientProvider, baseUrlDispatcherProvider, apiResponseParserProvider, resultAnalyticsReporterProvider, analyticsHelperProvider, uiLanguageProvider, passportPropertiesProvider, applicationDetailsProvider, credentialsSourceProvider);
  }

  /**
   * Being public and static, this method can be called with already-resolved instances without
   * creating a factory object. The parameter names are short forms of the field names.
   */
  public static AuthApiClient provideTeamProductionBackendClient(NetworkModule module,
      OkHttpClient okHttp, BaseUrlDispatcher baseUrl, ApiResponseParser apiResponse,
      ResultAnalyticsReporter resultAnalytics, AnalyticsHelper analytics,
      UiLanguageProvider uiLanguage, PassportProperties passportProperties,
      ApplicationDetailsProvider applicationDetails, EnvironmentCredentialsSource credentials) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so a
    // caller of get receives a non-null client or the call fails.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTeamProductionBackendClient(okHttp, baseUrl, apiResponse, resultAnalytics, analytics, uiLanguage, passportProperties, applicationDetails, credentials));
  }
}
