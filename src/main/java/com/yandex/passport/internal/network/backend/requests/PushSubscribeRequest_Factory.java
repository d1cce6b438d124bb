package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushSubscribeRequest_Factory implements Factory<PushSubscribeRequest> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;

  private final Provider<ResultAnalyticsReporter> provideBackendReporterProvider;

  private final Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider;

  public PushSubscribeRequest_Factory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.provideRetryingOkHttpUseCaseProvider = provideRetryingOkHttpUseCaseProvider;
    this.provideBackendReporterProvider = provideBackendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public PushSubscribeRequest get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), provideRetryingOkHttpUseCaseProvider.get(), provideBackendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static PushSubscribeRequest_Factory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider) {
    return new PushSubscribeRequest_Factory(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider);
  }

  public static PushSubscribeRequest newInstance(CoroutineDispatchers provideCoroutineDispatchers, OkHttpRequestUseCase provideRetryingOkHttpUseCase, ResultAnalyticsReporter provideBackendReporter, PushSubscribeRequest.RequestFactory requestFactory) {
    return new PushSubscribeRequest(provideCoroutineDispatchers, provideRetryingOkHttpUseCase, provideBackendReporter, requestFactory);
  }
}
