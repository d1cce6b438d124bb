package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MasterTokenByDeviceCodeRequestFactory implements Factory<GetMasterTokenByDeviceCodeRequest> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;

  private final Provider<ResultAnalyticsReporter> provideBackendReporterProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer> createProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer> create1Provider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider;

  public MasterTokenByDeviceCodeRequestFactory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer> createProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer> create1Provider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.provideRetryingOkHttpUseCaseProvider = provideRetryingOkHttpUseCaseProvider;
    this.provideBackendReporterProvider = provideBackendReporterProvider;
    this.createProvider = createProvider;
    this.create1Provider = create1Provider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetMasterTokenByDeviceCodeRequest get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), provideRetryingOkHttpUseCaseProvider.get(), provideBackendReporterProvider.get(), createProvider.get(), create1Provider.get(), requestFactoryProvider.get());
  }

  public static MasterTokenByDeviceCodeRequestFactory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer> createProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer> create1Provider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider) {
    return new MasterTokenByDeviceCodeRequestFactory(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, createProvider, create1Provider, requestFactoryProvider);
  }

  public static GetMasterTokenByDeviceCodeRequest newInstance(CoroutineDispatchers provideCoroutineDispatchers, OkHttpRequestUseCase provideRetryingOkHttpUseCase, ResultAnalyticsReporter provideBackendReporter, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer create, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer create1, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory requestFactory) {
    return new GetMasterTokenByDeviceCodeRequest(provideCoroutineDispatchers, provideRetryingOkHttpUseCase, provideBackendReporter, create, create1, requestFactory);
  }
}
