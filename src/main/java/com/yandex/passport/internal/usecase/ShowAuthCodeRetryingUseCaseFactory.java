package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import ni.e_2;

/**
 * Builds the nested ShowAuthCodeRetryingUseCase, whose constructor takes a ShowAuthCodeUseCase
 * alongside the dispatchers.
 */
public final class ShowAuthCodeRetryingUseCaseFactory implements e_2<ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<ShowAuthCodeUseCase> useCaseProvider;

  public ShowAuthCodeRetryingUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<ShowAuthCodeUseCase> useCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase get() {
    // A ShowAuthCodeUseCase is requested from useCaseProvider every time this runs.
    return newInstance(dispatchersProvider.get(), useCaseProvider.get());
  }

  public static ShowAuthCodeRetryingUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<ShowAuthCodeUseCase> useCaseProvider) {
    return new ShowAuthCodeRetryingUseCaseFactory(dispatchersProvider, useCaseProvider);
  }

  public static ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase newInstance(
      CoroutineDispatchers dispatchers, ShowAuthCodeUseCase useCase) {
    return new ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase(dispatchers, useCase);
  }
}
