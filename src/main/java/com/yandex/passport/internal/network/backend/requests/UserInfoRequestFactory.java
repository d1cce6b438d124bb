package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Builds a GetClientTokenByMasterTokenRequest, despite the UserInfo name. It is the only request
 * factory here with six dependencies: two transformers plus the request factory.
 */
public final class UserInfoRequestFactory implements ni.e_2<GetClientTokenByMasterTokenRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> networkProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Named for headers, but it holds the ResponseTransformer.
   */
  private final cl.a_2<GetClientTokenByMasterTokenRequest.ResponseTransformer> userInfoHeadersProvider;

  /**
   * Named for query, but it holds the ResultTransformer. Keep it distinct from the
   * ResponseTransformer above.
   */
  private final cl.a_2<GetClientTokenByMasterTokenRequest.ResultTransformer> userInfoQueryProvider;

  private final cl.a_2<GetClientTokenByMasterTokenRequest.RequestFactory> userInfoParamsProvider;

  public UserInfoRequestFactory(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<GetClientTokenByMasterTokenRequest.ResponseTransformer> userInfoHeadersProvider,
      cl.a_2<GetClientTokenByMasterTokenRequest.ResultTransformer> userInfoQueryProvider,
      cl.a_2<GetClientTokenByMasterTokenRequest.RequestFactory> userInfoParamsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.userInfoHeadersProvider = userInfoHeadersProvider;
    this.userInfoQueryProvider = userInfoQueryProvider;
    this.userInfoParamsProvider = userInfoParamsProvider;
  }

  @Override
  public GetClientTokenByMasterTokenRequest get() {
    // The order is response transformer, result transformer, request factory, matching the
    // constructor. Swapping the two transformers would not compile, because their types differ.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), userInfoHeadersProvider.get(), userInfoQueryProvider.get(), userInfoParamsProvider.get());
  }

  public static UserInfoRequestFactory create(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<GetClientTokenByMasterTokenRequest.ResponseTransformer> userInfoHeadersProvider,
      cl.a_2<GetClientTokenByMasterTokenRequest.ResultTransformer> userInfoQueryProvider,
      cl.a_2<GetClientTokenByMasterTokenRequest.RequestFactory> userInfoParamsProvider) {
    return new UserInfoRequestFactory(coroutineProvider, networkProvider, analyticsProvider, userInfoHeadersProvider, userInfoQueryProvider, userInfoParamsProvider);
  }

  public static GetClientTokenByMasterTokenRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      GetClientTokenByMasterTokenRequest.ResponseTransformer userInfoHeadersProvider,
      GetClientTokenByMasterTokenRequest.ResultTransformer userInfoQueryProvider,
      GetClientTokenByMasterTokenRequest.RequestFactory userInfoParamsProvider) {
    return new GetClientTokenByMasterTokenRequest(coroutineProvider, networkProvider, analyticsProvider, userInfoHeadersProvider, userInfoQueryProvider, userInfoParamsProvider);
  }
}
