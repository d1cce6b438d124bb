package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MasterTokenByTrackIdRequestFactory implements Factory<GetMasterTokenByTrackIdRequest> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;

  private final Provider<ResultAnalyticsReporter> provideBackendReporterProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer> createProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider;

  public MasterTokenByTrackIdRequestFactory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer> createProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.provideRetryingOkHttpUseCaseProvider = provideRetryingOkHttpUseCaseProvider;
    this.provideBackendReporterProvider = provideBackendReporterProvider;
    this.createProvider = createProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetMasterTokenByTrackIdRequest get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), provideRetryingOkHttpUseCaseProvider.get(), provideBackendReporterProvider.get(), createProvider.get(), requestFactoryProvider.get());
  }

  public static MasterTokenByTrackIdRequestFactory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer> createProvider, Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider) {
    return new MasterTokenByTrackIdRequestFactory(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, createProvider, requestFactoryProvider);
  }

  public static GetMasterTokenByTrackIdRequest newInstance(CoroutineDispatchers provideCoroutineDispatchers, OkHttpRequestUseCase provideRetryingOkHttpUseCase, ResultAnalyticsReporter provideBackendReporter, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.TokenResultTransformer create, com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory requestFactory) {
    return new GetMasterTokenByTrackIdRequest(provideCoroutineDispatchers, provideRetryingOkHttpUseCase, provideBackendReporter, create, requestFactory);
  }
}
