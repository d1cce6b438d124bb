package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.FrontendClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkModule_ProvideProductionFrontendClientFactory implements Factory<FrontendClient> {
  private final NetworkModule module;

  private final Provider<UiLanguageProvider> contextUtilsProvider;

  private final Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private final Provider<com.yandex.passport.internal.common.RegionResolver> tldResolverProvider;

  private final Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider;

  private final Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;

  private final Provider<EnvironmentCredentialsSource> masterCredentialsProvider;

  public NetworkModule_ProvideProductionFrontendClientFactory(NetworkModule module, Provider<UiLanguageProvider> contextUtilsProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider, Provider<com.yandex.passport.internal.common.RegionResolver> tldResolverProvider, Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider, Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    this.module = module;
    this.contextUtilsProvider = contextUtilsProvider;
    this.provideAnalyticsHelperProvider = provideAnalyticsHelperProvider;
    this.tldResolverProvider = tldResolverProvider;
    this.provideBaseUrlDispatcherProvider = provideBaseUrlDispatcherProvider;
    this.bindApplicationDetailsProvider = bindApplicationDetailsProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
  }

  @Override
  public FrontendClient get() {
    return newInstance(module, contextUtilsProvider.get(), provideAnalyticsHelperProvider.get(), tldResolverProvider.get(), provideBaseUrlDispatcherProvider.get(), bindApplicationDetailsProvider.get(), masterCredentialsProvider.get());
  }

  public static NetworkModule_ProvideProductionFrontendClientFactory create(NetworkModule module, Provider<UiLanguageProvider> contextUtilsProvider, Provider<AnalyticsHelper> provideAnalyticsHelperProvider, Provider<com.yandex.passport.internal.common.RegionResolver> tldResolverProvider, Provider<BaseUrlDispatcher> provideBaseUrlDispatcherProvider, Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider, Provider<EnvironmentCredentialsSource> masterCredentialsProvider) {
    return new NetworkModule_ProvideProductionFrontendClientFactory(module, contextUtilsProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider);
  }

  public static FrontendClient newInstance(NetworkModule instance, UiLanguageProvider contextUtils, AnalyticsHelper provideAnalyticsHelper, com.yandex.passport.internal.common.RegionResolver tldResolver, BaseUrlDispatcher provideBaseUrlDispatcher, ApplicationDetailsProvider bindApplicationDetails, EnvironmentCredentialsSource masterCredentials) {
    return instance.provideProductionFrontendClient(contextUtils, provideAnalyticsHelper, tldResolver, provideBaseUrlDispatcher, bindApplicationDetails, masterCredentials);
  }
}
