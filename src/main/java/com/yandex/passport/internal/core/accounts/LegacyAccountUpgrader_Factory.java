package com.yandex.passport.internal.core.accounts;

import com.yandex.passport.internal.network.client.EnvironmentClients;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LegacyAccountUpgrader_Factory implements Factory<LegacyAccountUpgrader> {
  private final Provider<AccountsUpdater> provideAccountsUpdaterProvider;

  private final Provider<EnvironmentClients> provideBackendClientChooserProvider;

  public LegacyAccountUpgrader_Factory(Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<EnvironmentClients> provideBackendClientChooserProvider) {
    this.provideAccountsUpdaterProvider = provideAccountsUpdaterProvider;
    this.provideBackendClientChooserProvider = provideBackendClientChooserProvider;
  }

  @Override
  public LegacyAccountUpgrader get() {
    return newInstance(provideAccountsUpdaterProvider.get(), provideBackendClientChooserProvider.get());
  }

  public static LegacyAccountUpgrader_Factory create(Provider<AccountsUpdater> provideAccountsUpdaterProvider, Provider<EnvironmentClients> provideBackendClientChooserProvider) {
    return new LegacyAccountUpgrader_Factory(provideAccountsUpdaterProvider, provideBackendClientChooserProvider);
  }

  public static LegacyAccountUpgrader newInstance(AccountsUpdater provideAccountsUpdater, EnvironmentClients provideBackendClientChooser) {
    return new LegacyAccountUpgrader(provideAccountsUpdater, provideBackendClientChooser);
  }
}
