package com.yandex.passport.internal.sso.announcing;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoAnnouncer_Factory implements Factory<SsoAnnouncer> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider;

  private final Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider;

  private final Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;

  public SsoAnnouncer_Factory(Provider<Context> setApplicationContextProvider, Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.ssoApplicationsResolverProvider = ssoApplicationsResolverProvider;
    this.ssoDisablerProvider = ssoDisablerProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.ssoContentProviderClientProvider = ssoContentProviderClientProvider;
    this.ssoAccountsSyncHelperProvider = ssoAccountsSyncHelperProvider;
  }

  @Override
  public SsoAnnouncer get() {
    return newInstance(setApplicationContextProvider.get(), ssoApplicationsResolverProvider.get(), ssoDisablerProvider.get(), provideEventReporterProvider.get(), ssoContentProviderClientProvider.get(), dagger.internal.DoubleCheck.lazy(ssoAccountsSyncHelperProvider));
  }

  public static SsoAnnouncer_Factory create(Provider<Context> setApplicationContextProvider, Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider) {
    return new SsoAnnouncer_Factory(setApplicationContextProvider, ssoApplicationsResolverProvider, ssoDisablerProvider, provideEventReporterProvider, ssoContentProviderClientProvider, ssoAccountsSyncHelperProvider);
  }

  public static SsoAnnouncer newInstance(Context setApplicationContext, com.yandex.passport.internal.sso.SsoApplicationsResolver ssoApplicationsResolver, com.yandex.passport.internal.sso.SsoDisabler ssoDisabler, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, com.yandex.passport.internal.sso.SsoContentProviderClient ssoContentProviderClient, dagger.Lazy<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelper) {
    return new SsoAnnouncer(setApplicationContext, ssoApplicationsResolver, ssoDisabler, provideEventReporter, ssoContentProviderClient, ssoAccountsSyncHelper);
  }
}
