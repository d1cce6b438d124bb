/*
 * Supplies GetAuthorizationUrlUseCase objects through the Dagger Factory interface, combining
 * coroutine dispatchers, a BootstrappedAccountsRetriever, a BaseUrlDispatcher and an
 * AuthXTokenRequest. The providers are stored at construction and resolved only inside get().
 * get() forwards the instances to newInstance and from there to the use case constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import dagger.internal.Factory;

/**
 * Builds GetAuthorizationUrlUseCase, which UseCaseFactory0 receives through its
 * resourcesProvider field.
 */
public final class GetAuthorizationUrlUseCaseFactory implements Factory<GetAuthorizationUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<BootstrappedAccountsRetriever> accountsProvider;

  /**
   * Source of the BaseUrlDispatcher; UseCaseFactory0 also injects this type into AccountUseCase.
   */
  private final Provider<BaseUrlDispatcher> networkProvider;

  private final Provider<AuthXTokenRequest> requestsProvider;

  public GetAuthorizationUrlUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BootstrappedAccountsRetriever> accountsProvider,
      Provider<BaseUrlDispatcher> networkProvider,
      Provider<AuthXTokenRequest> requestsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsProvider = accountsProvider;
    this.networkProvider = networkProvider;
    this.requestsProvider = requestsProvider;
  }

  @Override
  public GetAuthorizationUrlUseCase get() {
    // Resolves the four providers in constructor order on every call and builds a new use case
    // each time; nothing is cached in this factory.
    return newInstance(dispatchersProvider.get(), accountsProvider.get(), networkProvider.get(), requestsProvider.get());
  }

  public static GetAuthorizationUrlUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BootstrappedAccountsRetriever> accountsProvider,
      Provider<BaseUrlDispatcher> networkProvider,
      Provider<AuthXTokenRequest> requestsProvider) {
    return new GetAuthorizationUrlUseCaseFactory(dispatchersProvider, accountsProvider, networkProvider, requestsProvider);
  }

  /**
   * networkProvider and requestsProvider are plain BaseUrlDispatcher and AuthXTokenRequest
   * instances here, and the argument order must match the use case constructor exactly.
   */
  public static GetAuthorizationUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      BootstrappedAccountsRetriever accountsRetriever, BaseUrlDispatcher networkProvider,
      AuthXTokenRequest requestsProvider) {
    return new GetAuthorizationUrlUseCase(dispatchers, accountsRetriever, networkProvider, requestsProvider);
  }
}
