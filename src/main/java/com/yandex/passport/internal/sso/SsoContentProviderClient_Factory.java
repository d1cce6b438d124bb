package com.yandex.passport.internal.sso;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoContentProviderClient_Factory implements Factory<SsoContentProviderClient> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider;

  public SsoContentProviderClient_Factory(Provider<Context> setApplicationContextProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.ssoApplicationsResolverProvider = ssoApplicationsResolverProvider;
  }

  @Override
  public SsoContentProviderClient get() {
    return newInstance(setApplicationContextProvider.get(), provideEventReporterProvider.get(), ssoApplicationsResolverProvider.get());
  }

  public static SsoContentProviderClient_Factory create(Provider<Context> setApplicationContextProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider) {
    return new SsoContentProviderClient_Factory(setApplicationContextProvider, provideEventReporterProvider, ssoApplicationsResolverProvider);
  }

  public static SsoContentProviderClient newInstance(Context setApplicationContext, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, com.yandex.passport.internal.sso.SsoApplicationsResolver ssoApplicationsResolver) {
    return new SsoContentProviderClient(setApplicationContext, provideEventReporter, ssoApplicationsResolver);
  }
}
