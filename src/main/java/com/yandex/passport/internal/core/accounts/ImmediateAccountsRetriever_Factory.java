package com.yandex.passport.internal.core.accounts;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.database.DatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmediateAccountsRetriever_Factory implements Factory<ImmediateAccountsRetriever> {
  private final Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;

  private final Provider<DatabaseHelper> provideDatabaseHelperProvider;

  private final Provider<AccountsBackuper> accountsBackuperProvider;

  private final Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  private final Provider<TimeProvider> provideClockProvider;

  public ImmediateAccountsRetriever_Factory(Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<DatabaseHelper> provideDatabaseHelperProvider, Provider<AccountsBackuper> accountsBackuperProvider, Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<TimeProvider> provideClockProvider) {
    this.provideAndroidAccountManagerHelperProvider = provideAndroidAccountManagerHelperProvider;
    this.provideDatabaseHelperProvider = provideDatabaseHelperProvider;
    this.accountsBackuperProvider = accountsBackuperProvider;
    this.corruptedAccountRepairerProvider = corruptedAccountRepairerProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
    this.provideClockProvider = provideClockProvider;
  }

  @Override
  public ImmediateAccountsRetriever get() {
    return newInstance(provideAndroidAccountManagerHelperProvider.get(), provideDatabaseHelperProvider.get(), accountsBackuperProvider.get(), corruptedAccountRepairerProvider.get(), provideEventReporterProvider.get(), provideClockProvider.get());
  }

  public static ImmediateAccountsRetriever_Factory create(Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<DatabaseHelper> provideDatabaseHelperProvider, Provider<AccountsBackuper> accountsBackuperProvider, Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider, Provider<TimeProvider> provideClockProvider) {
    return new ImmediateAccountsRetriever_Factory(provideAndroidAccountManagerHelperProvider, provideDatabaseHelperProvider, accountsBackuperProvider, corruptedAccountRepairerProvider, provideEventReporterProvider, provideClockProvider);
  }

  public static ImmediateAccountsRetriever newInstance(AndroidAccountManagerHelper provideAndroidAccountManagerHelper, DatabaseHelper provideDatabaseHelper, AccountsBackuper accountsBackuper, CorruptedAccountRepairer corruptedAccountRepairer, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter, TimeProvider provideClock) {
    return new ImmediateAccountsRetriever(provideAndroidAccountManagerHelper, provideDatabaseHelper, accountsBackuper, corruptedAccountRepairer, provideEventReporter, provideClock);
  }
}
