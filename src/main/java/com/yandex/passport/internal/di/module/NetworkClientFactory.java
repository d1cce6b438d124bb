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
 * Builds the team production AuthApiClient through
 * NetworkModule.provideTeamProductionBackendClient. NetworkClientFactory2 takes the identical ten
 * inputs but calls the team testing variant. The two differ only in the module method they reach,
 * and both bind one type, so wiring must choose between them.
 */
public final class NetworkClientFactory implements ni.e_2<AuthApiClient> {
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
   * The constructor only keeps the module and the nine sources. The OkHttpClient and the other
   * inputs are not requested until get().
   */
  public NetworkClientFactory(NetworkModule module, cl.a_2<OkHttpClient> okHttpClientProvider,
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
    // Each source is read once per call, left to right in parameter order. Every parameter type
    // differs, so an argument moved to the wrong slot fails to compile instead of passing the
    // wrong object. Keep this call aligned with provideTeamProductionBackendClient when a
    // dependency is added or moved.
    return provideTeamProductionBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), apiResponseParserProvider.get(), resultAnalyticsReporterProvider.get(), analyticsHelperProvider.get(), uiLanguageProvider.get(), passportPropertiesProvider.get(), applicationDetailsProvider.get(), credentialsSourceProvider.get());
  }

  public static NetworkClientFactory create(NetworkModule module,
      cl.a_2<OkHttpClient> okHttpClientProvider,
      cl.a_2<BaseUrlDispatcher> baseUrlDispatcherProvider,
      cl.a_2<ApiResponseParser> apiResponseParserProvider,
      cl.a_2<ResultAnalyticsReporter> resultAnalyticsReporterProvider,
      cl.a_2<AnalyticsHelper> analyticsHelperProvider,
      cl.a_2<UiLanguageProvider> uiLanguageProvider,
      cl.a_2<PassportProperties> passportPropertiesProvider,
      cl.a_2<ApplicationDetailsProvider> applicationDetailsProvider,
      cl.a_2<EnvironmentCredentialsSource> credentialsSourceProvider) {
    return new NetworkClientFactory(module, okHttpClientProvider, baseUrlDispatcherProvider, apiResponseParserProvider, resultAnalyticsReporterProvider, analyticsHelperProvider, uiLanguageProvider, passportPropertiesProvider, applicationDetailsProvider, credentialsSourceProvider);
  }

  /**
   * Static entry for callers that already hold the module and all nine instances, so no factory
   * object is needed.
   */
  public static AuthApiClient provideTeamProductionBackendClient(NetworkModule module,
      OkHttpClient okHttp, BaseUrlDispatcher baseUrl, ApiResponseParser apiResponse,
      ResultAnalyticsReporter resultAnalytics, AnalyticsHelper analytics,
      UiLanguageProvider uiLanguage, PassportProperties passportProperties,
      ApplicationDetailsProvider applicationDetails, EnvironmentCredentialsSource credentials) {
    return ni.h_2.d(module.provideTeamProductionBackendClient(okHttp, baseUrl, apiResponse, resultAnalytics, analytics, uiLanguage, passportProperties, applicationDetails, credentials));
  }
}
