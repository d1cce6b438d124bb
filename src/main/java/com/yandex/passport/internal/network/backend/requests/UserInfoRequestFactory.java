/*
 * Builds GetClientTokenByMasterTokenRequest objects from six inputs: coroutine dispatchers, an
 * OkHttpRequestUseCase, a ResultAnalyticsReporter, a ResponseTransformer, a ResultTransformer and
 * a RequestFactory. The last three are nested in GetClientTokenByMasterTokenRequest. get() reads
 * the six stored Providers in field order and hands the values to newInstance, which calls the
 * constructor, so each call builds a new request. UserInfoRequestParamsFactory produces the
 * RequestFactory type. create() wraps the six providers, and newInstance serves callers that
 * already hold the values.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class UserInfoRequestFactory implements dagger.internal.Factory<GetClientTokenByMasterTokenRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> networkProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Named userInfoHeadersProvider, but it yields the ResponseTransformer passed fourth to the
   * constructor.
   */
  private final javax.inject.Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> userInfoHeadersProvider;

  /**
   * Named userInfoQueryProvider, but it yields the ResultTransformer passed fifth, after the
   * ResponseTransformer.
   */
  private final javax.inject.Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> userInfoQueryProvider;

  /**
   * Yields the RequestFactory passed last to the constructor.
   */
  private final javax.inject.Provider<GetClientTokenByMasterTokenRequest.RequestFactory> userInfoParamsProvider;

  public UserInfoRequestFactory(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> userInfoHeadersProvider,
      javax.inject.Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> userInfoQueryProvider,
      javax.inject.Provider<GetClientTokenByMasterTokenRequest.RequestFactory> userInfoParamsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.userInfoHeadersProvider = userInfoHeadersProvider;
    this.userInfoQueryProvider = userInfoQueryProvider;
    this.userInfoParamsProvider = userInfoParamsProvider;
  }

  @Override
  public GetClientTokenByMasterTokenRequest get() {
    // The providers are queried left to right, dispatchers first and request factory last, and
    // nothing from them is cached here.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), userInfoHeadersProvider.get(), userInfoQueryProvider.get(), userInfoParamsProvider.get());
  }

  public static UserInfoRequestFactory create(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> userInfoHeadersProvider,
      javax.inject.Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> userInfoQueryProvider,
      javax.inject.Provider<GetClientTokenByMasterTokenRequest.RequestFactory> userInfoParamsProvider) {
    return new UserInfoRequestFactory(coroutineProvider, networkProvider, analyticsProvider, userInfoHeadersProvider, userInfoQueryProvider, userInfoParamsProvider);
  }

  public static GetClientTokenByMasterTokenRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      GetClientTokenByMasterTokenRequest.ResponseTransformer userInfoHeadersProvider,
      GetClientTokenByMasterTokenRequest.ResultTransformer userInfoQueryProvider,
      GetClientTokenByMasterTokenRequest.RequestFactory userInfoParamsProvider) {
    // The two transformer types are distinct, so swapping them fails to compile. The
    // ResponseTransformer still has to come before the ResultTransformer.
    return new GetClientTokenByMasterTokenRequest(coroutineProvider, networkProvider, analyticsProvider, userInfoHeadersProvider, userInfoQueryProvider, userInfoParamsProvider);
  }
}
