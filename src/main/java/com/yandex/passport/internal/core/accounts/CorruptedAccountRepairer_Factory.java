package com.yandex.passport.internal.core.accounts;

import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CorruptedAccountRepairer_Factory implements Factory<CorruptedAccountRepairer> {
  private final Provider<AccountsUpdater> provideAccountsUpdaterProvider;

  private final Provider<EnvironmentClients> provideBackendClientChooserProvider;

  private final Provider<AccountDatabaseHelper> provideLegacyDatabaseHelperProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  public CorruptedAccountRepairer_Factory(Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<EnvironmentClients> provideBackendClientChooserProvider, Provider<AccountDatabaseHelper> provideLegacyDatabaseHelperProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    this.provideAccountsUpdaterProvider = provideAccountsUpdaterProvider;
    this.provideBackendClientChooserProvider = provideBackendClientChooserProvider;
    this.provideLegacyDatabaseHelperProvider = provideLegacyDatabaseHelperProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
  }

  @Override
  public CorruptedAccountRepairer get() {
    return newInstance(provideAccountsUpdaterProvider.get(), provideBackendClientChooserProvider.get(), provideLegacyDatabaseHelperProvider.get(), provideEventReporterProvider.get());
  }

  public static CorruptedAccountRepairer_Factory create(Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<EnvironmentClients> provideBackendClientChooserProvider, Provider<AccountDatabaseHelper> provideLegacyDatabaseHelperProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    return new CorruptedAccountRepairer_Factory(provideAccountsUpdaterProvider, provideBackendClientChooserProvider, provideLegacyDatabaseHelperProvider, provideEventReporterProvider);
  }

  public static CorruptedAccountRepairer newInstance(AccountsUpdater provideAccountsUpdater, EnvironmentClients provideBackendClientChooser, AccountDatabaseHelper provideLegacyDatabaseHelper, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter) {
    return new CorruptedAccountRepairer(provideAccountsUpdater, provideBackendClientChooser, provideLegacyDatabaseHelper, provideEventReporter);
  }
}
