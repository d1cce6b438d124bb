package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;
import ni.e_2;

/**
 * Builds GetChallengeUseCase from a GetChallengeRequest, a BaseUrlDispatcher and
 * ApplicationDetailsProvider. It also uses two other use cases, FindMasterAccountUseCase and
 * GetClientTokenUseCase.
 */
public final class GetChallengeUseCaseFactory implements e_2<GetChallengeUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<GetChallengeRequest> requestsProvider;

  private final a_2<BaseUrlDispatcher> networkProvider;

  private final a_2<FindMasterAccountUseCase> findMasterAccountUseCaseProvider;

  private final a_2<GetClientTokenUseCase> getClientTokenUseCaseProvider;

  private final a_2<ApplicationDetailsProvider> commonProvider;

  public GetChallengeUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<GetChallengeRequest> requestsProvider, a_2<BaseUrlDispatcher> networkProvider,
      a_2<FindMasterAccountUseCase> findMasterAccountUseCaseProvider,
      a_2<GetClientTokenUseCase> getClientTokenUseCaseProvider,
      a_2<ApplicationDetailsProvider> commonProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestsProvider = requestsProvider;
    this.networkProvider = networkProvider;
    this.findMasterAccountUseCaseProvider = findMasterAccountUseCaseProvider;
    this.getClientTokenUseCaseProvider = getClientTokenUseCaseProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public GetChallengeUseCase get() {
    // Each call also resolves whatever the FindMasterAccountUseCase and GetClientTokenUseCase
    // sources produce, so its cost includes theirs.
    return newInstance(dispatchersProvider.get(), requestsProvider.get(), networkProvider.get(), findMasterAccountUseCaseProvider.get(), getClientTokenUseCaseProvider.get(), commonProvider.get());
  }

  public static GetChallengeUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<GetChallengeRequest> requestsProvider, a_2<BaseUrlDispatcher> networkProvider,
      a_2<FindMasterAccountUseCase> findMasterAccountUseCaseProvider,
      a_2<GetClientTokenUseCase> getClientTokenUseCaseProvider,
      a_2<ApplicationDetailsProvider> commonProvider) {
    return new GetChallengeUseCaseFactory(dispatchersProvider, requestsProvider, networkProvider, findMasterAccountUseCaseProvider, getClientTokenUseCaseProvider, commonProvider);
  }

  /**
   * The parameters named requestsProvider, networkProvider and commonProvider are plain instances
   * here, not sources.
   */
  public static GetChallengeUseCase newInstance(CoroutineDispatchers dispatchers,
      GetChallengeRequest requestsProvider, BaseUrlDispatcher networkProvider,
      FindMasterAccountUseCase findMasterAccountUseCase, GetClientTokenUseCase getClientTokenUseCase,
      ApplicationDetailsProvider commonProvider) {
    return new GetChallengeUseCase(dispatchers, requestsProvider, networkProvider, findMasterAccountUseCase, getClientTokenUseCase, commonProvider);
  }
}
