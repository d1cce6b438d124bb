package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.report.reporters.PlaceReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideAccountsUpdaterFactory implements Factory<AccountsUpdater> {
  private final PassportDependencyModule module;

  private final Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;

  private final Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<TokenRevoker> masterTokenRevokerProvider;

  private final Provider<PlaceReporter> masterTokenActionReporterProvider;

  public PassportDependencyModule_ProvideAccountsUpdaterFactory(PassportDependencyModule module, Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<TokenRevoker> masterTokenRevokerProvider, Provider<PlaceReporter> masterTokenActionReporterProvider) {
    this.module = module;
    this.provideAndroidAccountManagerHelperProvider = provideAndroidAccountManagerHelperProvider;
    this.accountsChangesAnnouncerProvider = accountsChangesAnnouncerProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.masterTokenRevokerProvider = masterTokenRevokerProvider;
    this.masterTokenActionReporterProvider = masterTokenActionReporterProvider;
  }

  @Override
  public AccountsUpdater get() {
    return newInstance(module, provideAndroidAccountManagerHelperProvider.get(), accountsChangesAnnouncerProvider.get(), provideEventReporterProvider.get(), masterTokenRevokerProvider.get(), masterTokenActionReporterProvider.get());
  }

  public static PassportDependencyModule_ProvideAccountsUpdaterFactory create(PassportDependencyModule module, Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<TokenRevoker> masterTokenRevokerProvider, Provider<PlaceReporter> masterTokenActionReporterProvider) {
    return new PassportDependencyModule_ProvideAccountsUpdaterFactory(module, provideAndroidAccountManagerHelperProvider, accountsChangesAnnouncerProvider, provideEventReporterProvider, masterTokenRevokerProvider, masterTokenActionReporterProvider);
  }

  public static AccountsUpdater newInstance(PassportDependencyModule instance, AndroidAccountManagerHelper provideAndroidAccountManagerHelper, AccountsAnnouncer accountsChangesAnnouncer, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, TokenRevoker masterTokenRevoker, PlaceReporter masterTokenActionReporter) {
    return instance.provideAccountsUpdater(provideAndroidAccountManagerHelper, accountsChangesAnnouncer, provideEventReporter, masterTokenRevoker, masterTokenActionReporter);
  }
}
