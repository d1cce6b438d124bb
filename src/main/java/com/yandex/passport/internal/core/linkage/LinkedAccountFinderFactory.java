/*
 * Dagger factory for LinkedAccountFinder. get resolves the accounts retriever and the
 * TimeProvider, which the finder keeps under the name identityHelper, and passes them to
 * newInstance, which calls the constructor; create only stores the providers.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LinkedAccountFinderFactory implements Factory<LinkedAccountFinder> {
  private final Provider<BootstrappedAccountsRetriever> accountsProvider;
  private final Provider<TimeProvider> identityHelperProvider;

  public LinkedAccountFinderFactory(Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<TimeProvider> identityHelperProvider) {
    this.accountsProvider = accountsProvider;
    this.identityHelperProvider = identityHelperProvider;
  }

  @Override
  public LinkedAccountFinder get() {
    // Builds a new finder on each call; that finder then uses the same TimeProvider for its whole
    // lifetime.
    return newInstance(accountsProvider.get(), identityHelperProvider.get());
  }

  public static LinkedAccountFinderFactory create(Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<TimeProvider> identityHelperProvider) {
    return new LinkedAccountFinderFactory(accountsProvider, identityHelperProvider);
  }

  public static LinkedAccountFinder newInstance(BootstrappedAccountsRetriever accountsManager, TimeProvider identityHelper) {
    return new LinkedAccountFinder(accountsManager, identityHelper);
  }
}
