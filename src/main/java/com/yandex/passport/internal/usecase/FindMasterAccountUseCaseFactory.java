/*
 * Builds FindMasterAccountUseCase from two providers, coroutine dispatchers and a
 * BootstrappedAccountsRetriever; get() resolves both and passes them to newInstance, which calls
 * the constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import dagger.internal.Factory;

public final class FindMasterAccountUseCaseFactory implements Factory<FindMasterAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<BootstrappedAccountsRetriever> accountsProvider;

  /**
   * Keeps the providers unresolved, so a null one is only detected when get() dereferences it.
   */
  public FindMasterAccountUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BootstrappedAccountsRetriever> accountsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public FindMasterAccountUseCase get() {
    // Each call yields a new use case instance; whether the retriever is shared across calls
    // depends on its provider.
    return newInstance(dispatchersProvider.get(), accountsProvider.get());
  }

  public static FindMasterAccountUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BootstrappedAccountsRetriever> accountsProvider) {
    return new FindMasterAccountUseCaseFactory(dispatchersProvider, accountsProvider);
  }

  public static FindMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      BootstrappedAccountsRetriever accountsRetriever) {
    return new FindMasterAccountUseCase(dispatchers, accountsRetriever);
  }
}
