package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.PingRequest;
import ni.e_2;

/**
 * Builds SmsCodeSendingUseCase. requestsProvider holds a PingRequest and commonProvider an
 * ApplicationDetailsProvider.
 */
public final class SmsCodeSendingUseCaseFactory implements e_2<SmsCodeSendingUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<PingRequest> requestsProvider;

  private final a_2<ApplicationDetailsProvider> commonProvider;

  public SmsCodeSendingUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<PingRequest> requestsProvider,
      a_2<ApplicationDetailsProvider> commonProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestsProvider = requestsProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public SmsCodeSendingUseCase get() {
    return newInstance(dispatchersProvider.get(), requestsProvider.get(), commonProvider.get());
  }

  public static SmsCodeSendingUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<PingRequest> requestsProvider,
      a_2<ApplicationDetailsProvider> commonProvider) {
    return new SmsCodeSendingUseCaseFactory(dispatchersProvider, requestsProvider, commonProvider);
  }

  /**
   * Here the parameter named requestsProvider is a PingRequest instance, not a source to call
   * get() on.
   */
  public static SmsCodeSendingUseCase newInstance(CoroutineDispatchers dispatchers,
      PingRequest requestsProvider, ApplicationDetailsProvider applicationDetailsProvider) {
    return new SmsCodeSendingUseCase(dispatchers, requestsProvider, applicationDetailsProvider);
  }
}
