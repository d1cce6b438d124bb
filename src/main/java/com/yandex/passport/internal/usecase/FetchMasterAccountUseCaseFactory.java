/*
 * Builds FetchMasterAccountUseCase from coroutine dispatchers, a GetUserInfoRequest and a
 * PassportAnalyticsReporter, each held as a provider. Construction and create only store the three
 * providers. get() resolves them and funnels the instances through newInstance into the use case
 * constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import dagger.internal.Factory;

public final class FetchMasterAccountUseCaseFactory implements Factory<FetchMasterAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetUserInfoRequest> requestsProvider;

  private final Provider<PassportAnalyticsReporter> analyticsProvider;

  public FetchMasterAccountUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetUserInfoRequest> requestsProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestsProvider = requestsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FetchMasterAccountUseCase get() {
    // A fresh use case is created on each call, and the providers are queried in the order
    // dispatchers, request, reporter.
    return newInstance(dispatchersProvider.get(), requestsProvider.get(), analyticsProvider.get());
  }

  public static FetchMasterAccountUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetUserInfoRequest> requestsProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    return new FetchMasterAccountUseCaseFactory(dispatchersProvider, requestsProvider, analyticsProvider);
  }

  /**
   * Despite their names, requestsProvider and analyticsProvider here are already-resolved
   * GetUserInfoRequest and PassportAnalyticsReporter instances, not Provider objects.
   */
  public static FetchMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      GetUserInfoRequest requestsProvider, PassportAnalyticsReporter analyticsProvider) {
    return new FetchMasterAccountUseCase(dispatchers, requestsProvider, analyticsProvider);
  }
}
