package com.yandex.passport.internal.sso;

import com.yandex.passport.internal.report.reporters.PlaceReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoContentProviderHelper_Factory implements Factory<SsoContentProviderHelper> {
  private final Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider;

  private final Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;

  private final Provider<PlaceReporter> masterTokenActionReporterProvider;

  public SsoContentProviderHelper_Factory(Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider, Provider<PlaceReporter> masterTokenActionReporterProvider) {
    this.ssoApplicationsResolverProvider = ssoApplicationsResolverProvider;
    this.ssoAccountsSyncHelperProvider = ssoAccountsSyncHelperProvider;
    this.masterTokenActionReporterProvider = masterTokenActionReporterProvider;
  }

  @Override
  public SsoContentProviderHelper get() {
    return newInstance(ssoApplicationsResolverProvider.get(), ssoAccountsSyncHelperProvider.get(), masterTokenActionReporterProvider.get());
  }

  public static SsoContentProviderHelper_Factory create(Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider, Provider<PlaceReporter> masterTokenActionReporterProvider) {
    return new SsoContentProviderHelper_Factory(ssoApplicationsResolverProvider, ssoAccountsSyncHelperProvider, masterTokenActionReporterProvider);
  }

  public static SsoContentProviderHelper newInstance(com.yandex.passport.internal.sso.SsoApplicationsResolver ssoApplicationsResolver, com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper ssoAccountsSyncHelper, PlaceReporter masterTokenActionReporter) {
    return new SsoContentProviderHelper(ssoApplicationsResolver, ssoAccountsSyncHelper, masterTokenActionReporter);
  }
}
