package com.yandex.passport.internal.core.accounts;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountRemover_Factory implements Factory<AccountRemover> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider;

  private final Provider<AccountsUpdater> provideAccountsUpdaterProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  public AccountRemover_Factory(Provider<Context> setApplicationContextProvider, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.immediateAccountsRetrieverProvider = immediateAccountsRetrieverProvider;
    this.provideAccountsUpdaterProvider = provideAccountsUpdaterProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
  }

  @Override
  public AccountRemover get() {
    return newInstance(setApplicationContextProvider.get(), immediateAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get(), provideEventReporterProvider.get());
  }

  public static AccountRemover_Factory create(Provider<Context> setApplicationContextProvider, Provider<ImmediateAccountsRetriever> immediateAccountsRetrieverProvider, Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    return new AccountRemover_Factory(setApplicationContextProvider, immediateAccountsRetrieverProvider, provideAccountsUpdaterProvider, provideEventReporterProvider);
  }

  public static AccountRemover newInstance(Context setApplicationContext, ImmediateAccountsRetriever immediateAccountsRetriever, AccountsUpdater provideAccountsUpdater, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter) {
    return new AccountRemover(setApplicationContext, immediateAccountsRetriever, provideAccountsUpdater, provideEventReporter);
  }
}
