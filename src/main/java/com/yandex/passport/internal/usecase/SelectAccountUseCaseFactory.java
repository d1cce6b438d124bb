/*
 * Builds SelectAccountUseCase from coroutine dispatchers, a BootstrappedAccountsRetriever, a
 * CurrentAccountManager and a PassportAnalyticsReporter. The factory keeps one provider per
 * dependency and resolves all four inside get(). It passes them to newInstance, the only call of
 * the use case constructor here.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import dagger.internal.Factory;

public final class SelectAccountUseCaseFactory implements Factory<SelectAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Provides the BootstrappedAccountsRetriever, named accountsGateway in newInstance;
   * FindMasterAccountUseCaseFactory and GetAuthorizationUrlUseCaseFactory take the same type.
   */
  private final Provider<BootstrappedAccountsRetriever> accountsGatewayProvider;

  private final Provider<CurrentAccountManager> accountProvider;

  private final Provider<PassportAnalyticsReporter> analyticsProvider;

  public SelectAccountUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BootstrappedAccountsRetriever> accountsGatewayProvider,
      Provider<CurrentAccountManager> accountProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsGatewayProvider = accountsGatewayProvider;
    this.accountProvider = accountProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SelectAccountUseCase get() {
    // A new use case is built on every call; the CurrentAccountManager and the other dependencies
    // are shared between calls only if their providers return the same object.
    return newInstance(dispatchersProvider.get(), accountsGatewayProvider.get(), accountProvider.get(), analyticsProvider.get());
  }

  public static SelectAccountUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BootstrappedAccountsRetriever> accountsGatewayProvider,
      Provider<CurrentAccountManager> accountProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    return new SelectAccountUseCaseFactory(dispatchersProvider, accountsGatewayProvider, accountProvider, analyticsProvider);
  }

  /**
   * accountProvider here is a CurrentAccountManager instance, not a Provider.
   */
  public static SelectAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      BootstrappedAccountsRetriever accountsGateway, CurrentAccountManager accountProvider,
      PassportAnalyticsReporter analyticsReporter) {
    return new SelectAccountUseCase(dispatchers, accountsGateway, accountProvider, analyticsReporter);
  }
}
