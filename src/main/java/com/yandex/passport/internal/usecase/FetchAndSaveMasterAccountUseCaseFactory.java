/*
 * Builds FetchAndSaveMasterAccountUseCase from another use case, FetchMasterAccountUseCase, plus
 * an AccountsSaver and coroutine dispatchers. The inner use case comes through a Provider, so it
 * is obtained only when get() runs, not when this factory is made.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import dagger.internal.Factory;

public final class FetchAndSaveMasterAccountUseCaseFactory implements Factory<FetchAndSaveMasterAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<FetchMasterAccountUseCase> useCaseProvider;

  private final Provider<AccountsSaver> accountsProvider;

  public FetchAndSaveMasterAccountUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> useCaseProvider,
      Provider<AccountsSaver> accountsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.useCaseProvider = useCaseProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public FetchAndSaveMasterAccountUseCase get() {
    // Resolves all three providers on every call, so a new outer use case is built each time
    // around whatever FetchMasterAccountUseCase the provider returns.
    return newInstance(dispatchersProvider.get(), useCaseProvider.get(), accountsProvider.get());
  }

  public static FetchAndSaveMasterAccountUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchMasterAccountUseCase> useCaseProvider,
      Provider<AccountsSaver> accountsProvider) {
    return new FetchAndSaveMasterAccountUseCaseFactory(dispatchersProvider, useCaseProvider, accountsProvider);
  }

  /**
   * Parameter order must match the use case constructor: dispatchers, then the inner use case,
   * then the saver.
   */
  public static FetchAndSaveMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      FetchMasterAccountUseCase useCase, AccountsSaver accountsSaver) {
    return new FetchAndSaveMasterAccountUseCase(dispatchers, useCase, accountsSaver);
  }
}
