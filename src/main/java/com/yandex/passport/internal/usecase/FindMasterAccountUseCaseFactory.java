package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import ni.e_2;

/**
 * Builds FindMasterAccountUseCase from dispatchers and a BootstrappedAccountsRetriever.
 * GetChallengeUseCaseFactory takes this use case as a dependency.
 */
public final class FindMasterAccountUseCaseFactory implements e_2<FindMasterAccountUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<BootstrappedAccountsRetriever> accountsProvider;

  public FindMasterAccountUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<BootstrappedAccountsRetriever> accountsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public FindMasterAccountUseCase get() {
    // Both sources are resolved left to right, and a new use case is returned on every call.
    return newInstance(dispatchersProvider.get(), accountsProvider.get());
  }

  public static FindMasterAccountUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<BootstrappedAccountsRetriever> accountsProvider) {
    return new FindMasterAccountUseCaseFactory(dispatchersProvider, accountsProvider);
  }

  public static FindMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      BootstrappedAccountsRetriever accountsRetriever) {
    return new FindMasterAccountUseCase(dispatchers, accountsRetriever);
  }
}
