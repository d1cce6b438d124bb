/*
 * Dagger factory for AccountLinker. get resolves the accounts retriever, the accounts updater and
 * the environment clients from their providers and hands them to newInstance, which calls the
 * constructor. create only stores the providers.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.client.EnvironmentClients;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountLinkerFactory implements Factory<AccountLinker> {
  private final Provider<BootstrappedAccountsRetriever> accountsManagerProvider;
  private final Provider<AccountsUpdater> accountsStoreProvider;
  private final Provider<EnvironmentClients> networkClientProvider;

  public AccountLinkerFactory(Provider<BootstrappedAccountsRetriever> accountsManagerProvider, Provider<AccountsUpdater> accountsStoreProvider, Provider<EnvironmentClients> networkClientProvider) {
    this.accountsManagerProvider = accountsManagerProvider;
    this.accountsStoreProvider = accountsStoreProvider;
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public AccountLinker get() {
    // Builds a new AccountLinker on every call; the argument order follows the constructor:
    // retriever, updater, clients.
    return newInstance(accountsManagerProvider.get(), accountsStoreProvider.get(), networkClientProvider.get());
  }

  public static AccountLinkerFactory create(Provider<BootstrappedAccountsRetriever> accountsManagerProvider, Provider<AccountsUpdater> accountsStoreProvider, Provider<EnvironmentClients> networkClientProvider) {
    return new AccountLinkerFactory(accountsManagerProvider, accountsStoreProvider, networkClientProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers.
   */
  public static AccountLinker newInstance(BootstrappedAccountsRetriever accountsManager, AccountsUpdater accountsStore, EnvironmentClients networkClient) {
    return new AccountLinker(accountsManager, accountsStore, networkClient);
  }
}
