/*
 * Builds a FrontendClient by delegating to NetworkModule.provideRcFrontendClient with six
 * collaborators: UI language, analytics, region resolver, base URL dispatcher, application details
 * and environment credentials. get resolves each provider anew and passes the values through the
 * static provideNetworkClient, which can also be called directly with ready instances. create is a
 * static shorthand for the constructor. ClientModuleFactory2 takes the same inputs but calls
 * provideTeamProductionFrontendClient, so the factory that is bound decides which module method
 * builds the client.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.common.RegionResolver;
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.FrontendClient;

public final class ClientModuleFactory implements dagger.internal.Factory<FrontendClient> {
  private final NetworkModule module;

  /**
   * The field names do not match their types: passportProvider holds the UiLanguageProvider and
   * commonProvider the RegionResolver. Only the order of constructor arguments binds each provider
   * to its field.
   */
  private final javax.inject.Provider<UiLanguageProvider> passportProvider;

  private final javax.inject.Provider<AnalyticsHelper> analyticsProvider;

  private final javax.inject.Provider<RegionResolver> commonProvider;

  private final javax.inject.Provider<BaseUrlDispatcher> networkProvider;

  private final javax.inject.Provider<ApplicationDetailsProvider> credentialsProvider;

  private final javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider2;

  public ClientModuleFactory(NetworkModule module,
      javax.inject.Provider<UiLanguageProvider> passportProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsProvider, javax.inject.Provider<RegionResolver> commonProvider,
      javax.inject.Provider<BaseUrlDispatcher> networkProvider,
      javax.inject.Provider<ApplicationDetailsProvider> credentialsProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider2) {
    this.module = module;
    this.passportProvider = passportProvider;
    this.analyticsProvider = analyticsProvider;
    this.commonProvider = commonProvider;
    this.networkProvider = networkProvider;
    this.credentialsProvider = credentialsProvider;
    this.credentialsProvider2 = credentialsProvider2;
  }

  @Override
  public FrontendClient get() {
    // Java evaluates these arguments left to right, so the providers are called in field order. A
    // provider that throws stops the chain before the later ones are called, and no client is
    // built.
    return provideNetworkClient(module, passportProvider.get(), analyticsProvider.get(), commonProvider.get(), networkProvider.get(), credentialsProvider.get(), credentialsProvider2.get());
  }

  public static ClientModuleFactory create(NetworkModule module,
      javax.inject.Provider<UiLanguageProvider> passportProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsProvider, javax.inject.Provider<RegionResolver> commonProvider,
      javax.inject.Provider<BaseUrlDispatcher> networkProvider,
      javax.inject.Provider<ApplicationDetailsProvider> credentialsProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider2) {
    return new ClientModuleFactory(module, passportProvider, analyticsProvider, commonProvider, networkProvider, credentialsProvider, credentialsProvider2);
  }

  public static FrontendClient provideNetworkClient(NetworkModule module,
      UiLanguageProvider passport, AnalyticsHelper analytics, RegionResolver common,
      BaseUrlDispatcher network,
      ApplicationDetailsProvider credentials, EnvironmentCredentialsSource credentials2) {
    // checkNotNullFromProvides throws NullPointerException if provideRcFrontendClient returns
    // null, so a null client never reaches the caller of get.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRcFrontendClient(passport, analytics, common, network, credentials, credentials2));
  }
}
