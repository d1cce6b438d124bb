/*
 * Builds GetChallengeUseCase, which depends on two other use cases, FindMasterAccountUseCase and
 * GetClientTokenUseCase. It also needs a GetChallengeRequest, a BaseUrlDispatcher, an
 * ApplicationDetailsProvider and coroutine dispatchers. All six arrive as providers that the
 * constructor only stores, and get() resolves them. As a result, the nested use cases are obtained
 * only when a GetChallengeUseCase is actually requested. newInstance is the single place that
 * calls the use case constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;
import dagger.internal.Factory;

public final class GetChallengeUseCaseFactory implements Factory<GetChallengeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetChallengeRequest> requestsProvider;

  private final Provider<BaseUrlDispatcher> networkProvider;

  /**
   * Yields the FindMasterAccountUseCase this use case relies on; FindMasterAccountUseCaseFactory
   * is one Factory that builds that type.
   */
  private final Provider<FindMasterAccountUseCase> findMasterAccountUseCaseProvider;

  private final Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;

  private final Provider<ApplicationDetailsProvider> commonProvider;

  public GetChallengeUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetChallengeRequest> requestsProvider, Provider<BaseUrlDispatcher> networkProvider,
      Provider<FindMasterAccountUseCase> findMasterAccountUseCaseProvider,
      Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider,
      Provider<ApplicationDetailsProvider> commonProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestsProvider = requestsProvider;
    this.networkProvider = networkProvider;
    this.findMasterAccountUseCaseProvider = findMasterAccountUseCaseProvider;
    this.getClientTokenUseCaseProvider = getClientTokenUseCaseProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public GetChallengeUseCase get() {
    // Each call resolves all six providers in order, including both nested use cases, and returns
    // a new GetChallengeUseCase.
    return newInstance(dispatchersProvider.get(), requestsProvider.get(), networkProvider.get(), findMasterAccountUseCaseProvider.get(), getClientTokenUseCaseProvider.get(), commonProvider.get());
  }

  public static GetChallengeUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetChallengeRequest> requestsProvider, Provider<BaseUrlDispatcher> networkProvider,
      Provider<FindMasterAccountUseCase> findMasterAccountUseCaseProvider,
      Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider,
      Provider<ApplicationDetailsProvider> commonProvider) {
    return new GetChallengeUseCaseFactory(dispatchersProvider, requestsProvider, networkProvider, findMasterAccountUseCaseProvider, getClientTokenUseCaseProvider, commonProvider);
  }

  /**
   * Apart from the two use cases, the parameters named with Provider hold plain resolved
   * instances. All six types differ, so passing arguments in the wrong order fails to compile
   * instead of failing at run time.
   */
  public static GetChallengeUseCase newInstance(CoroutineDispatchers dispatchers,
      GetChallengeRequest requestsProvider, BaseUrlDispatcher networkProvider,
      FindMasterAccountUseCase findMasterAccountUseCase, GetClientTokenUseCase getClientTokenUseCase,
      ApplicationDetailsProvider commonProvider) {
    return new GetChallengeUseCase(dispatchers, requestsProvider, networkProvider, findMasterAccountUseCase, getClientTokenUseCase, commonProvider);
  }
}
