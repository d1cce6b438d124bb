package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import ni.e_2;

/**
 * Builds SelectAccountUseCase. accountsGatewayProvider holds the BootstrappedAccountsRetriever,
 * while accountProvider holds the CurrentAccountManager.
 */
public final class SelectAccountUseCaseFactory implements e_2<SelectAccountUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<BootstrappedAccountsRetriever> accountsGatewayProvider;

  private final a_2<CurrentAccountManager> accountProvider;

  private final a_2<PassportAnalyticsReporter> analyticsProvider;

  public SelectAccountUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<BootstrappedAccountsRetriever> accountsGatewayProvider,
      a_2<CurrentAccountManager> accountProvider,
      a_2<PassportAnalyticsReporter> analyticsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsGatewayProvider = accountsGatewayProvider;
    this.accountProvider = accountProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SelectAccountUseCase get() {
    // Argument order must follow the SelectAccountUseCase constructor. All four types differ, so a
    // swapped pair fails to compile instead of being passed to the wrong slot.
    return newInstance(dispatchersProvider.get(), accountsGatewayProvider.get(), accountProvider.get(), analyticsProvider.get());
  }

  public static SelectAccountUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<BootstrappedAccountsRetriever> accountsGatewayProvider,
      a_2<CurrentAccountManager> accountProvider,
      a_2<PassportAnalyticsReporter> analyticsProvider) {
    return new SelectAccountUseCaseFactory(dispatchersProvider, accountsGatewayProvider, accountProvider, analyticsProvider);
  }

  /**
   * Lets callers pass already built dependencies directly, bypassing the stored sources.
   */
  public static SelectAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      BootstrappedAccountsRetriever accountsGateway, CurrentAccountManager accountProvider,
      PassportAnalyticsReporter analyticsReporter) {
    return new SelectAccountUseCase(dispatchers, accountsGateway, accountProvider, analyticsReporter);
  }
}
