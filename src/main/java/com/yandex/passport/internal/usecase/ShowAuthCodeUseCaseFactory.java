package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.PassportUrlBuilder;
import ni.e_2;

/**
 * Builds ShowAuthCodeUseCase. networkProvider holds a PassportUrlBuilder and helperProvider a
 * PersonProfileHelper.
 */
public final class ShowAuthCodeUseCaseFactory implements e_2<ShowAuthCodeUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<PassportUrlBuilder> networkProvider;

  private final a_2<PersonProfileHelper> helperProvider;

  public ShowAuthCodeUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<PassportUrlBuilder> networkProvider,
      a_2<PersonProfileHelper> helperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.networkProvider = networkProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ShowAuthCodeUseCase get() {
    // Returns a new ShowAuthCodeUseCase per call. ShowAuthCodeRetryingUseCaseFactory obtains one
    // through its own source.
    return newInstance(dispatchersProvider.get(), networkProvider.get(), helperProvider.get());
  }

  public static ShowAuthCodeUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<PassportUrlBuilder> networkProvider,
      a_2<PersonProfileHelper> helperProvider) {
    return new ShowAuthCodeUseCaseFactory(dispatchersProvider, networkProvider, helperProvider);
  }

  public static ShowAuthCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      PassportUrlBuilder networkProvider, PersonProfileHelper helperProvider) {
    return new ShowAuthCodeUseCase(dispatchers, networkProvider, helperProvider);
  }
}
