/*
 * Builds GetChildrenInfoRequest objects from coroutine dispatchers, an OkHttpRequestUseCase, a
 * ResultAnalyticsReporter, a GetChildrenInfoRequest.RequestFactory and a
 * MasterTokenTombstoneManager. get() reads the five stored Providers in field order, and
 * newInstance passes the values to the constructor in the same order, building a new request per
 * call. TokenRequestParamsFactory produces the request factory type, and BackendClientFactory
 * builds MasterTokenTombstoneManagerImpl objects. create() wraps the five providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager;

public final class TokenRequestFactory implements dagger.internal.Factory<GetChildrenInfoRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> networkProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Named tokenParamsProvider, but it yields the GetChildrenInfoRequest.RequestFactory passed
   * fourth to the constructor.
   */
  private final javax.inject.Provider<GetChildrenInfoRequest.RequestFactory> tokenParamsProvider;

  /**
   * Named backendConfigProvider, but it yields the MasterTokenTombstoneManager passed last to the
   * constructor.
   */
  private final javax.inject.Provider<MasterTokenTombstoneManager> backendConfigProvider;

  public TokenRequestFactory(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<GetChildrenInfoRequest.RequestFactory> tokenParamsProvider,
      javax.inject.Provider<MasterTokenTombstoneManager> backendConfigProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.tokenParamsProvider = tokenParamsProvider;
    this.backendConfigProvider = backendConfigProvider;
  }

  @Override
  public GetChildrenInfoRequest get() {
    // All five providers are queried on every call, left to right, and the factory keeps none of
    // the results.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), tokenParamsProvider.get(), backendConfigProvider.get());
  }

  public static TokenRequestFactory create(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<GetChildrenInfoRequest.RequestFactory> tokenParamsProvider,
      javax.inject.Provider<MasterTokenTombstoneManager> backendConfigProvider) {
    return new TokenRequestFactory(coroutineProvider, networkProvider, analyticsProvider, tokenParamsProvider, backendConfigProvider);
  }

  public static GetChildrenInfoRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      GetChildrenInfoRequest.RequestFactory tokenParamsProvider,
      MasterTokenTombstoneManager backendConfigProvider) {
    // The request factory must come before the tombstone manager, matching the constructor.
    return new GetChildrenInfoRequest(coroutineProvider, networkProvider, analyticsProvider, tokenParamsProvider, backendConfigProvider);
  }
}
