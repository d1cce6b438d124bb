package com.yandex.passport.internal.core.accounts;

import android.content.Context;
import com.yandex.passport.internal.analytics.UserEventReporter;
import com.yandex.passport.internal.core.linkage.LinkageRefresher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountSynchronizer_Factory implements Factory<AccountSynchronizer> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;

  private final Provider<ModernAccountRefresher> provideModernAccountRefresherProvider;

  private final Provider<LegacyAccountUpgrader> legacyAccountUpgraderProvider;

  private final Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider;

  private final Provider<LinkageRefresher> linkageRefresherProvider;

  private final Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider;

  private final Provider<UserEventReporter> syncReporterProvider;

  public AccountSynchronizer_Factory(Provider<Context> setApplicationContextProvider, Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<ModernAccountRefresher> provideModernAccountRefresherProvider, Provider<LegacyAccountUpgrader> legacyAccountUpgraderProvider, Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider, Provider<LinkageRefresher> linkageRefresherProvider, Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider, Provider<UserEventReporter> syncReporterProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideAndroidAccountManagerHelperProvider = provideAndroidAccountManagerHelperProvider;
    this.provideModernAccountRefresherProvider = provideModernAccountRefresherProvider;
    this.legacyAccountUpgraderProvider = legacyAccountUpgraderProvider;
    this.corruptedAccountRepairerProvider = corruptedAccountRepairerProvider;
    this.linkageRefresherProvider = linkageRefresherProvider;
    this.provideAccountsRetrieverProvider = provideAccountsRetrieverProvider;
    this.syncReporterProvider = syncReporterProvider;
  }

  @Override
  public AccountSynchronizer get() {
    return newInstance(setApplicationContextProvider.get(), provideAndroidAccountManagerHelperProvider.get(), provideModernAccountRefresherProvider.get(), legacyAccountUpgraderProvider.get(), corruptedAccountRepairerProvider.get(), linkageRefresherProvider.get(), provideAccountsRetrieverProvider.get(), syncReporterProvider.get());
  }

  public static AccountSynchronizer_Factory create(Provider<Context> setApplicationContextProvider, Provider<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider, Provider<ModernAccountRefresher> provideModernAccountRefresherProvider, Provider<LegacyAccountUpgrader> legacyAccountUpgraderProvider, Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider, Provider<LinkageRefresher> linkageRefresherProvider, Provider<BootstrappedAccountsRetriever> provideAccountsRetrieverProvider, Provider<UserEventReporter> syncReporterProvider) {
    return new AccountSynchronizer_Factory(setApplicationContextProvider, provideAndroidAccountManagerHelperProvider, provideModernAccountRefresherProvider, legacyAccountUpgraderProvider, corruptedAccountRepairerProvider, linkageRefresherProvider, provideAccountsRetrieverProvider, syncReporterProvider);
  }

  public static AccountSynchronizer newInstance(Context setApplicationContext, AndroidAccountManagerHelper provideAndroidAccountManagerHelper, ModernAccountRefresher provideModernAccountRefresher, LegacyAccountUpgrader legacyAccountUpgrader, CorruptedAccountRepairer corruptedAccountRepairer, LinkageRefresher linkageRefresher, BootstrappedAccountsRetriever provideAccountsRetriever, UserEventReporter syncReporter) {
    return new AccountSynchronizer(setApplicationContext, provideAndroidAccountManagerHelper, provideModernAccountRefresher, legacyAccountUpgrader, corruptedAccountRepairer, linkageRefresher, provideAccountsRetriever, syncReporter);
  }
}
