package com.yandex.passport.internal.core.accounts;

import com.yandex.passport.internal.core.announcing.AccountsAnnouncer;
import com.yandex.passport.internal.core.sync.SyncHelper;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountsBackuper_Factory implements Factory<AccountsBackuper> {
  private final Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;

  private final Provider<DatabaseHelper> provideDatabaseHelperProvider;

  private final Provider<SyncHelper> provideSyncHelperProvider;

  private final Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  public AccountsBackuper_Factory(Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<DatabaseHelper> provideDatabaseHelperProvider, Provider<SyncHelper> provideSyncHelperProvider, Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    this.provideAndroidAccountManagerHelperProvider = provideAndroidAccountManagerHelperProvider;
    this.provideDatabaseHelperProvider = provideDatabaseHelperProvider;
    this.provideSyncHelperProvider = provideSyncHelperProvider;
    this.accountsChangesAnnouncerProvider = accountsChangesAnnouncerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
  }

  @Override
  public AccountsBackuper get() {
    return newInstance(provideAndroidAccountManagerHelperProvider.get(), provideDatabaseHelperProvider.get(), provideSyncHelperProvider.get(), dagger.internal.DoubleCheck.lazy(accountsChangesAnnouncerProvider), preferenceStorageProvider.get(), provideEventReporterProvider.get());
  }

  public static AccountsBackuper_Factory create(Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<DatabaseHelper> provideDatabaseHelperProvider, Provider<SyncHelper> provideSyncHelperProvider, Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    return new AccountsBackuper_Factory(provideAndroidAccountManagerHelperProvider, provideDatabaseHelperProvider, provideSyncHelperProvider, accountsChangesAnnouncerProvider, preferenceStorageProvider, provideEventReporterProvider);
  }

  public static AccountsBackuper newInstance(AndroidAccountManagerHelper provideAndroidAccountManagerHelper, DatabaseHelper provideDatabaseHelper, SyncHelper provideSyncHelper, dagger.Lazy<AccountsAnnouncer> accountsChangesAnnouncer, PreferenceStorage preferenceStorage, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter) {
    return new AccountsBackuper(provideAndroidAccountManagerHelper, provideDatabaseHelper, provideSyncHelper, accountsChangesAnnouncer, preferenceStorage, provideEventReporter);
  }
}
