package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetChallengeRequest_Factory implements Factory<GetChallengeRequest> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;

  private final Provider<ResultAnalyticsReporter> provideBackendReporterProvider;

  private final Provider<com.yandex.passport.internal.network.backend.requests.GetChallengeRequest.RequestFactory> requestFactoryProvider;

  public GetChallengeRequest_Factory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.GetChallengeRequest.RequestFactory> requestFactoryProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.provideRetryingOkHttpUseCaseProvider = provideRetryingOkHttpUseCaseProvider;
    this.provideBackendReporterProvider = provideBackendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetChallengeRequest get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), provideRetryingOkHttpUseCaseProvider.get(), provideBackendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static GetChallengeRequest_Factory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<com.yandex.passport.internal.network.backend.requests.GetChallengeRequest.RequestFactory> requestFactoryProvider) {
    return new GetChallengeRequest_Factory(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider);
  }

  public static GetChallengeRequest newInstance(CoroutineDispatchers provideCoroutineDispatchers, OkHttpRequestUseCase provideRetryingOkHttpUseCase, ResultAnalyticsReporter provideBackendReporter, com.yandex.passport.internal.network.backend.requests.GetChallengeRequest.RequestFactory requestFactory) {
    return new GetChallengeRequest(provideCoroutineDispatchers, provideRetryingOkHttpUseCase, provideBackendReporter, requestFactory);
  }
}
