package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import ni.e_2;

/**
 * Builds FetchMasterAccountUseCase, which FetchAndSaveMasterAccountUseCaseFactory takes as a
 * dependency. requestsProvider supplies a GetUserInfoRequest.
 */
public final class FetchMasterAccountUseCaseFactory implements e_2<FetchMasterAccountUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<GetUserInfoRequest> requestsProvider;

  private final a_2<PassportAnalyticsReporter> analyticsProvider;

  public FetchMasterAccountUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<GetUserInfoRequest> requestsProvider,
      a_2<PassportAnalyticsReporter> analyticsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestsProvider = requestsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FetchMasterAccountUseCase get() {
    // Sources are resolved in argument order, so if an earlier get() throws, the later sources are
    // never asked.
    return newInstance(dispatchersProvider.get(), requestsProvider.get(), analyticsProvider.get());
  }

  public static FetchMasterAccountUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<GetUserInfoRequest> requestsProvider,
      a_2<PassportAnalyticsReporter> analyticsProvider) {
    return new FetchMasterAccountUseCaseFactory(dispatchersProvider, requestsProvider, analyticsProvider);
  }

  public static FetchMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      GetUserInfoRequest requestsProvider, PassportAnalyticsReporter analyticsProvider) {
    return new FetchMasterAccountUseCase(dispatchers, requestsProvider, analyticsProvider);
  }
}
