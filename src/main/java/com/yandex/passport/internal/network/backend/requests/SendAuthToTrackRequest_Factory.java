package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendAuthToTrackRequest_Factory implements Factory<SendAuthToTrackRequest> {
  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;

  private final Provider<ResultAnalyticsReporter> provideBackendReporterProvider;

  private final Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider;

  private final Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;

  public SendAuthToTrackRequest_Factory(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider, Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider) {
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.provideRetryingOkHttpUseCaseProvider = provideRetryingOkHttpUseCaseProvider;
    this.provideBackendReporterProvider = provideBackendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.provideMasterTokenTombstoneManagerProvider = provideMasterTokenTombstoneManagerProvider;
  }

  @Override
  public SendAuthToTrackRequest get() {
    return newInstance(provideCoroutineDispatchersProvider.get(), provideRetryingOkHttpUseCaseProvider.get(), provideBackendReporterProvider.get(), requestFactoryProvider.get(), provideMasterTokenTombstoneManagerProvider.get());
  }

  public static SendAuthToTrackRequest_Factory create(Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider, Provider<ResultAnalyticsReporter> provideBackendReporterProvider, Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider, Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider) {
    return new SendAuthToTrackRequest_Factory(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, requestFactoryProvider, provideMasterTokenTombstoneManagerProvider);
  }

  public static SendAuthToTrackRequest newInstance(CoroutineDispatchers provideCoroutineDispatchers, OkHttpRequestUseCase provideRetryingOkHttpUseCase, ResultAnalyticsReporter provideBackendReporter, SendAuthToTrackRequest.RequestFactory requestFactory, MasterTokenTombstoneManager provideMasterTokenTombstoneManager) {
    return new SendAuthToTrackRequest(provideCoroutineDispatchers, provideRetryingOkHttpUseCase, provideBackendReporter, requestFactory, provideMasterTokenTombstoneManager);
  }
}
