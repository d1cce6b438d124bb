/*
 * Builds SmsCodeSendingUseCase from coroutine dispatchers, a PingRequest and an
 * ApplicationDetailsProvider. The constructor and create only store the providers. get() resolves
 * them and passes the instances to newInstance, which calls the use case constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.PingRequest;
import dagger.internal.Factory;

public final class SmsCodeSendingUseCaseFactory implements Factory<SmsCodeSendingUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<PingRequest> requestsProvider;

  /**
   * Source of the ApplicationDetailsProvider; GetChallengeUseCaseFactory takes the same type under
   * the same field name.
   */
  private final Provider<ApplicationDetailsProvider> commonProvider;

  public SmsCodeSendingUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PingRequest> requestsProvider,
      Provider<ApplicationDetailsProvider> commonProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestsProvider = requestsProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public SmsCodeSendingUseCase get() {
    // Each call resolves the three providers again and yields a separate use case instance.
    return newInstance(dispatchersProvider.get(), requestsProvider.get(), commonProvider.get());
  }

  public static SmsCodeSendingUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PingRequest> requestsProvider,
      Provider<ApplicationDetailsProvider> commonProvider) {
    return new SmsCodeSendingUseCaseFactory(dispatchersProvider, requestsProvider, commonProvider);
  }

  /**
   * requestsProvider is a resolved PingRequest here, not a Provider.
   */
  public static SmsCodeSendingUseCase newInstance(CoroutineDispatchers dispatchers,
      PingRequest requestsProvider, ApplicationDetailsProvider applicationDetailsProvider) {
    return new SmsCodeSendingUseCase(dispatchers, requestsProvider, applicationDetailsProvider);
  }
}
