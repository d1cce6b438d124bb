package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import ni.e_2;

/**
 * Builds GetAuthorizationUrlUseCase, which UseCaseFactory0 receives through its
 * resourcesProvider field.
 */
public final class GetAuthorizationUrlUseCaseFactory implements e_2<GetAuthorizationUrlUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<BootstrappedAccountsRetriever> accountsProvider;

  private final a_2<BaseUrlDispatcher> networkProvider;

  private final a_2<AuthXTokenRequest> requestsProvider;

  public GetAuthorizationUrlUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<BootstrappedAccountsRetriever> accountsProvider,
      a_2<BaseUrlDispatcher> networkProvider,
      a_2<AuthXTokenRequest> requestsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsProvider = accountsProvider;
    this.networkProvider = networkProvider;
    this.requestsProvider = requestsProvider;
  }

  @Override
  public GetAuthorizationUrlUseCase get() {
    // The order is dispatchers, accounts retriever, BaseUrlDispatcher, then AuthXTokenRequest,
    // matching newInstance. The four types differ, so a swap does not compile.
    return newInstance(dispatchersProvider.get(), accountsProvider.get(), networkProvider.get(), requestsProvider.get());
  }

  public static GetAuthorizationUrlUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<BootstrappedAccountsRetriever> accountsProvider,
      a_2<BaseUrlDispatcher> networkProvider,
      a_2<AuthXTokenRequest> requestsProvider) {
    return new GetAuthorizationUrlUseCaseFactory(dispatchersProvider, accountsProvider, networkProvider, requestsProvider);
  }

  /**
   * A direct construction path for callers that already hold all four dependencies.
   */
  public static GetAuthorizationUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      BootstrappedAccountsRetriever accountsRetriever, BaseUrlDispatcher networkProvider,
      AuthXTokenRequest requestsProvider) {
    return new GetAuthorizationUrlUseCase(dispatchers, accountsRetriever, networkProvider, requestsProvider);
  }
}
