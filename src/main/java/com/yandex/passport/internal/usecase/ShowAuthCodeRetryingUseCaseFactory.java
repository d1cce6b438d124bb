/*
 * Builds the nested ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase, which takes coroutine
 * dispatchers and a ShowAuthCodeUseCase instance. Both come from providers resolved only in get().
 * Each retrying use case is therefore created around whatever ShowAuthCodeUseCase the provider
 * returns at that moment.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import dagger.internal.Factory;

public final class ShowAuthCodeRetryingUseCaseFactory implements Factory<ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<ShowAuthCodeUseCase> useCaseProvider;

  public ShowAuthCodeRetryingUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShowAuthCodeUseCase> useCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase get() {
    return newInstance(dispatchersProvider.get(), useCaseProvider.get());
  }

  public static ShowAuthCodeRetryingUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShowAuthCodeUseCase> useCaseProvider) {
    return new ShowAuthCodeRetryingUseCaseFactory(dispatchersProvider, useCaseProvider);
  }

  public static ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase newInstance(
      CoroutineDispatchers dispatchers, ShowAuthCodeUseCase useCase) {
    // The nested class is constructed through its outer class name from a static method, which
    // compiles only because it is a static nested type needing no outer instance.
    return new ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase(dispatchers, useCase);
  }
}
