package com.yandex.passport.internal.sso.announcing;

import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import com.yandex.passport.internal.report.reporters.PlaceReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoAccountsSyncHelper_Factory implements Factory<SsoAccountsSyncHelper> {
  private final Provider<AccountsSaver> accountsSaverProvider;

  private final Provider<AccountRemover> accountsRemoverProvider;

  private final Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;

  private final Provider<AccountLastActionHelper> accountLastActionHelperProvider;

  private final Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider;

  private final Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<PlaceReporter> masterTokenActionReporterProvider;

  public SsoAccountsSyncHelper_Factory(Provider<AccountsSaver> accountsSaverProvider, Provider<AccountRemover> accountsRemoverProvider, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<AccountLastActionHelper> accountLastActionHelperProvider, Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider, Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<PlaceReporter> masterTokenActionReporterProvider) {
    this.accountsSaverProvider = accountsSaverProvider;
    this.accountsRemoverProvider = accountsRemoverProvider;
    this.immediateAccountsRetrieverProvider = immediateAccountsRetrieverProvider;
    this.accountLastActionHelperProvider = accountLastActionHelperProvider;
    this.ssoContentProviderClientProvider = ssoContentProviderClientProvider;
    this.ssoDisablerProvider = ssoDisablerProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.masterTokenActionReporterProvider = masterTokenActionReporterProvider;
  }

  @Override
  public SsoAccountsSyncHelper get() {
    return newInstance(accountsSaverProvider.get(), accountsRemoverProvider.get(), immediateAccountsRetrieverProvider.get(), accountLastActionHelperProvider.get(), ssoContentProviderClientProvider.get(), ssoDisablerProvider.get(), provideEventReporterProvider.get(), masterTokenActionReporterProvider.get());
  }

  public static SsoAccountsSyncHelper_Factory create(Provider<AccountsSaver> accountsSaverProvider, Provider<AccountRemover> accountsRemoverProvider, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<AccountLastActionHelper> accountLastActionHelperProvider, Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider, Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<PlaceReporter> masterTokenActionReporterProvider) {
    return new SsoAccountsSyncHelper_Factory(accountsSaverProvider, accountsRemoverProvider, immediateAccountsRetrieverProvider, accountLastActionHelperProvider, ssoContentProviderClientProvider, ssoDisablerProvider, provideEventReporterProvider, masterTokenActionReporterProvider);
  }

  public static SsoAccountsSyncHelper newInstance(AccountsSaver accountsSaver, AccountRemover accountsRemover, ImmediateAccountsRetriever immediateAccountsRetriever, AccountLastActionHelper accountLastActionHelper, com.yandex.passport.internal.sso.SsoContentProviderClient ssoContentProviderClient, com.yandex.passport.internal.sso.SsoDisabler ssoDisabler, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, PlaceReporter masterTokenActionReporter) {
    return new SsoAccountsSyncHelper(accountsSaver, accountsRemover, immediateAccountsRetriever, accountLastActionHelper, ssoContentProviderClient, ssoDisabler, provideEventReporter, masterTokenActionReporter);
  }
}
