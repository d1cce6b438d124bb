package com.yandex.passport.internal.sso;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoApplicationsResolver_Factory implements Factory<SsoApplicationsResolver> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  public SsoApplicationsResolver_Factory(Provider<Context> setApplicationContextProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
  }

  @Override
  public SsoApplicationsResolver get() {
    return newInstance(setApplicationContextProvider.get(), provideEventReporterProvider.get());
  }

  public static SsoApplicationsResolver_Factory create(Provider<Context> setApplicationContextProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    return new SsoApplicationsResolver_Factory(setApplicationContextProvider, provideEventReporterProvider);
  }

  public static SsoApplicationsResolver newInstance(Context setApplicationContext, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter) {
    return new SsoApplicationsResolver(setApplicationContext, provideEventReporter);
  }
}
