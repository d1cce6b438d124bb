package com.yandex.passport.internal.core.accounts;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountsSaver_Factory implements Factory<AccountsSaver> {
  private final Provider<AccountsUpdater> provideAccountsUpdaterProvider;

  private final Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  public AccountsSaver_Factory(Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    this.provideAccountsUpdaterProvider = provideAccountsUpdaterProvider;
    this.immediateAccountsRetrieverProvider = immediateAccountsRetrieverProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
  }

  @Override
  public AccountsSaver get() {
    return newInstance(provideAccountsUpdaterProvider.get(), immediateAccountsRetrieverProvider.get(), provideEventReporterProvider.get());
  }

  public static AccountsSaver_Factory create(Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    return new AccountsSaver_Factory(provideAccountsUpdaterProvider, immediateAccountsRetrieverProvider, provideEventReporterProvider);
  }

  public static AccountsSaver newInstance(AccountsUpdater provideAccountsUpdater, ImmediateAccountsRetriever immediateAccountsRetriever, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter) {
    return new AccountsSaver(provideAccountsUpdater, immediateAccountsRetriever, provideEventReporter);
  }
}
