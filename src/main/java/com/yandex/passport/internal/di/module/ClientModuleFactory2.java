/*
 * Builds a FrontendClient through NetworkModule.provideTeamProductionFrontendClient from the same
 * six inputs that ClientModuleFactory uses. The two factories differ only in which module method
 * they call. get resolves every provider on each call and forwards the values through the static
 * provideTeamProductionFrontendClient, which can also be used with ready instances. create mirrors
 * the constructor, and the factory itself keeps nothing besides the module and the providers.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.common.RegionResolver;
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.FrontendClient;

public final class ClientModuleFactory2 implements dagger.internal.Factory<FrontendClient> {
  private final NetworkModule module;

  /**
   * As in ClientModuleFactory, the names mislead: passportProvider yields the UiLanguageProvider,
   * networkProvider the BaseUrlDispatcher and credentialsProvider2 the
   * EnvironmentCredentialsSource.
   */
  private final javax.inject.Provider<UiLanguageProvider> passportProvider;

  private final javax.inject.Provider<AnalyticsHelper> analyticsProvider;

  private final javax.inject.Provider<RegionResolver> commonProvider;

  private final javax.inject.Provider<BaseUrlDispatcher> networkProvider;

  private final javax.inject.Provider<ApplicationDetailsProvider> credentialsProvider;

  private final javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider2;

  public ClientModuleFactory2(NetworkModule module,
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
    // Each provider is called exactly once per get, left to right in field order. Repeated calls
    // to get therefore ask every provider again and call the module method again.
    return provideTeamProductionFrontendClient(module, passportProvider.get(), analyticsProvider.get(), commonProvider.get(), networkProvider.get(), credentialsProvider.get(), credentialsProvider2.get());
  }

  public static ClientModuleFactory2 create(NetworkModule module,
      javax.inject.Provider<UiLanguageProvider> passportProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsProvider, javax.inject.Provider<RegionResolver> commonProvider,
      javax.inject.Provider<BaseUrlDispatcher> networkProvider,
      javax.inject.Provider<ApplicationDetailsProvider> credentialsProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider2) {
    return new ClientModuleFactory2(module, passportProvider, analyticsProvider, commonProvider, networkProvider, credentialsProvider, credentialsProvider2);
  }

  public static FrontendClient provideTeamProductionFrontendClient(NetworkModule module,
      UiLanguageProvider passport, AnalyticsHelper analytics, RegionResolver common,
      BaseUrlDispatcher network, ApplicationDetailsProvider credentials,
      EnvironmentCredentialsSource credentials2) {
    // The static method has the same name as the module method it wraps. A null from the module
    // becomes a NullPointerException here instead of a null FrontendClient.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTeamProductionFrontendClient(passport, analytics, common, network, credentials, credentials2));
  }
}
