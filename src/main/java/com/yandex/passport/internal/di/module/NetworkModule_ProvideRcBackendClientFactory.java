package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.ApiResponseParser;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.AuthApiClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideRcBackendClientFactory implements Factory<AuthApiClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> provideOkHttpClientProvider;

  private final Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider;

  private final Provider<ApiResponseParser> provideBackendParserProvider;

  private final Provider<ResultAnalyticsReporter> provideBackendReporterProvider;

  private final Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private final Provider<UiLanguageProvider> contextUtilsProvider;

  private final Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;

  private final Provider<EnvironmentCredentialsSource> masterCredentialsProvider;

  public NetworkModule_ProvideRcBackendClientFactory(NetworkModule module, Provider<OkHttpClient> provideOkHttpClientProvider, Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider, Provider<ApiResponseParser> provideBackendParserProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider, Provider<UiLanguageProvider> contextUtilsProvider, Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    this.module = module;
    this.provideOkHttpClientProvider = provideOkHttpClientProvider;
    this.provideBaseUrlDispatcherProvider = provideBaseUrlDispatcherProvider;
    this.provideBackendParserProvider = provideBackendParserProvider;
    this.provideBackendReporterProvider = provideBackendReporterProvider;
    this.provideAnalyticsHelperProvider = provideAnalyticsHelperProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.bindApplicationDetailsProvider = bindApplicationDetailsProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  @Override
  public AuthApiClient get() {
    return newInstance(module, provideOkHttpClientProvider.get(), provideBaseUrlDispatcherProvider.get(), provideBackendParserProvider.get(), provideBackendReporterProvider.get(), provideAnalyticsHelperProvider.get(), contextUtilsProvider.get(), bindApplicationDetailsProvider.get(), masterCredentialsProvider.get());
  }

  public static NetworkModule_ProvideRcBackendClientFactory create(NetworkModule module, Provider<OkHttpClient> provideOkHttpClientProvider, Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider, Provider<ApiResponseParser> provideBackendParserProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider, Provider<UiLanguageProvider> contextUtilsProvider, Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    return new NetworkModule_ProvideRcBackendClientFactory(module, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, bindApplicationDetailsProvider, masterCredentialsProvider);
  }

  public static AuthApiClient newInstance(NetworkModule instance, OkHttpClient provideOkHttpClient, BaseUrlDispatcher provideBaseUrlDispatcher, ApiResponseParser provideBackendParser, ResultAnalyticsReporter provideBackendReporter, AnalyticsHelper provideAnalyticsHelper, UiLanguageProvider contextUtils, ApplicationDetailsProvider bindApplicationDetails, EnvironmentCredentialsSource masterCredentials) {
    return instance.provideRcBackendClient(provideOkHttpClient, provideBaseUrlDispatcher, provideBackendParser, provideBackendReporter, provideAnalyticsHelper, contextUtils, bindApplicationDetails, masterCredentials);
  }
}
