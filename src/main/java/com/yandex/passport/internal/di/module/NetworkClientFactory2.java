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

/**
 * Team testing counterpart of NetworkClientFactory, with the same ten inputs and the same
 * AuthApiClient type. NetworkModule.provideTeamTestingBackendClient builds it. Since both
 * factories produce one type, the binding must name which backend it wants.
 */
public final class NetworkClientFactory2 implements ni.e_2<AuthApiClient> {
  private final NetworkModule module;

  private final cl.a_2<OkHttpClient> okHttpClientProvider;

  private final cl.a_2<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final cl.a_2<ApiResponseParser> apiResponseParserProvider;

  private final cl.a_2<ResultAnalyticsReporter> resultAnalyticsReporterProvider;

  private final cl.a_2<AnalyticsHelper> analyticsHelperProvider;

  private final cl.a_2<UiLanguageProvider> uiLanguageProvider;

  private final cl.a_2<PassportProperties> passportPropertiesProvider;

  private final cl.a_2<ApplicationDetailsProvider> applicationDetailsProvider;

  private final cl.a_2<EnvironmentCredentialsSource> credentialsSourceProvider;

  /**
   * Keeps the module and the nine sources without fetching anything. Creating the OkHttpClient and
   * the other inputs waits until get().
   */
  public NetworkClientFactory2(NetworkModule module, cl.a_2<OkHttpClient> okHttpClientProvider,
      cl.a_2<BaseUrlDispatcher> baseUrlDispatcherProvider,
      cl.a_2<ApiResponseParser> apiResponseParserProvider,
      cl.a_2<ResultAnalyticsReporter> resultAnalyticsReporterProvider,
      cl.a_2<AnalyticsHelper> analyticsHelperProvider,
      cl.a_2<UiLanguageProvider> uiLanguageProvider,
      cl.a_2<PassportProperties> passportPropertiesProvider,
      cl.a_2<ApplicationDetailsProvider> applicationDetailsProvider,
      cl.a_2<EnvironmentCredentialsSource> credentialsSourceProvider) {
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
    // Each source is read once per call, left to right. All parameter types differ, so an argument
    // moved to the wrong slot fails to compile rather than silently passing the wrong object. Keep
    // the order matching provideTeamTestingBackendClient.
    return provideTeamTestingBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), apiResponseParserProvider.get(), resultAnalyticsReporterProvider.get(), analyticsHelperProvider.get(), uiLanguageProvider.get(), passportPropertiesProvider.get(), applicationDetailsProvider.get(), credentialsSourceProvider.get());
  }

  public static NetworkClientFactory2 create(NetworkModule module,
      cl.a_2<OkHttpClient> okHttpClientProvider,
      cl.a_2<BaseUrlDispatcher> baseUrlDispatcherProvider,
      cl.a_2<ApiResponseParser> apiResponseParserProvider,
      cl.a_2<ResultAnalyticsReporter> resultAnalyticsReporterProvider,
      cl.a_2<AnalyticsHelper> analyticsHelperProvider,
      cl.a_2<UiLanguageProvider> uiLanguageProvider,
      cl.a_2<PassportProperties> passportPropertiesProvider,
      cl.a_2<ApplicationDetailsProvider> applicationDetailsProvider,
      cl.a_2<EnvironmentCredentialsSource> credentialsSourceProvider) {
    return new NetworkClientFactory2(module, okHttpClientProvider, baseUrlDispatcherProvider, apiResponseParserProvider, resultAnalyticsReporterProvider, analyticsHelperProvider, uiLanguageProvider, passportPropertiesProvider, applicationDetailsProvider, credentialsSourceProvider);
  }

  /**
   * Static so the client can be built from ready instances without creating a factory object
   * first.
   */
  public static AuthApiClient provideTeamTestingBackendClient(NetworkModule module,
      OkHttpClient okHttp, BaseUrlDispatcher baseUrl, ApiResponseParser apiResponse,
      ResultAnalyticsReporter resultAnalytics, AnalyticsHelper analytics,
      UiLanguageProvider uiLanguage, PassportProperties passportProperties,
      ApplicationDetailsProvider applicationDetails, EnvironmentCredentialsSource credentials) {
    return ni.h_2.d(module.provideTeamTestingBackendClient(okHttp, baseUrl, apiResponse, resultAnalytics, analytics, uiLanguage, passportProperties, applicationDetails, credentials));
  }
}
