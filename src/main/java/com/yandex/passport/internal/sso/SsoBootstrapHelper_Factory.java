package com.yandex.passport.internal.sso;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoBootstrapHelper_Factory implements Factory<SsoAccountsProvider> {
  private final Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider;

  private final Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider;

  private final Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;

  public SsoBootstrapHelper_Factory(Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider) {
    this.ssoApplicationsResolverProvider = ssoApplicationsResolverProvider;
    this.ssoAnnouncerProvider = ssoAnnouncerProvider;
    this.ssoAccountsSyncHelperProvider = ssoAccountsSyncHelperProvider;
  }

  @Override
  public SsoAccountsProvider get() {
    return newInstance(ssoApplicationsResolverProvider.get(), ssoAnnouncerProvider.get(), ssoAccountsSyncHelperProvider.get());
  }

  public static SsoBootstrapHelper_Factory create(Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider, Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider) {
    return new SsoBootstrapHelper_Factory(ssoApplicationsResolverProvider, ssoAnnouncerProvider, ssoAccountsSyncHelperProvider);
  }

  public static SsoBootstrapHelper newInstance(com.yandex.passport.internal.sso.SsoApplicationsResolver ssoApplicationsResolver, com.yandex.passport.internal.sso.announcing.SsoAnnouncer ssoAnnouncer, com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper ssoAccountsSyncHelper) {
    return new SsoBootstrapHelper(ssoApplicationsResolver, ssoAnnouncer, ssoAccountsSyncHelper);
  }
}
