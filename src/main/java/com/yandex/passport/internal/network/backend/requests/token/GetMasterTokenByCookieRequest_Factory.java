package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_Factory implements Factory<GetMasterTokenByCookieRequest> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;

  private final Provider<ResultAnalyticsReporter> provideBackendReporterProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResponseTransformer> createProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider;

  public GetMasterTokenByCookieRequest_Factory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResponseTransformer> createProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.provideRetryingOkHttpUseCaseProvider = provideRetryingOkHttpUseCaseProvider;
    this.provideBackendReporterProvider = provideBackendReporterProvider;
    this.createProvider = createProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetMasterTokenByCookieRequest get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), provideRetryingOkHttpUseCaseProvider.get(), provideBackendReporterProvider.get(), createProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static GetMasterTokenByCookieRequest_Factory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResponseTransformer> createProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider) {
    return new GetMasterTokenByCookieRequest_Factory(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, createProvider, resultTransformerProvider, requestFactoryProvider);
  }

  public static GetMasterTokenByCookieRequest newInstance(CoroutineDispatchers provideCoroutineDispatchers, OkHttpRequestUseCase provideRetryingOkHttpUseCase, ResultAnalyticsReporter provideBackendReporter, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResponseTransformer create, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer resultTransformer, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory requestFactory) {
    return new GetMasterTokenByCookieRequest(provideCoroutineDispatchers, provideRetryingOkHttpUseCase, provideBackendReporter, create, resultTransformer, requestFactory);
  }
}
