package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import ni.e_2;

/**
 * Builds FetchAndSaveMasterAccountUseCase on top of a FetchMasterAccountUseCase and an
 * AccountsSaver.
 */
public final class FetchAndSaveMasterAccountUseCaseFactory implements e_2<FetchAndSaveMasterAccountUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<FetchMasterAccountUseCase> useCaseProvider;

  private final a_2<AccountsSaver> accountsProvider;

  public FetchAndSaveMasterAccountUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<FetchMasterAccountUseCase> useCaseProvider,
      a_2<AccountsSaver> accountsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.useCaseProvider = useCaseProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public FetchAndSaveMasterAccountUseCase get() {
    // The inner FetchMasterAccountUseCase comes from useCaseProvider on each call. Whether results
    // share it depends on what that source returns, because this factory caches nothing.
    return newInstance(dispatchersProvider.get(), useCaseProvider.get(), accountsProvider.get());
  }

  public static FetchAndSaveMasterAccountUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<FetchMasterAccountUseCase> useCaseProvider,
      a_2<AccountsSaver> accountsProvider) {
    return new FetchAndSaveMasterAccountUseCaseFactory(dispatchersProvider, useCaseProvider, accountsProvider);
  }

  public static FetchAndSaveMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      FetchMasterAccountUseCase useCase, AccountsSaver accountsSaver) {
    return new FetchAndSaveMasterAccountUseCase(dispatchers, useCase, accountsSaver);
  }
}
