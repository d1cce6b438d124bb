/*
 * Builds ShowAuthCodeUseCase from coroutine dispatchers, a PassportUrlBuilder and a
 * PersonProfileHelper. The three providers stay unresolved until get(), which hands the instances
 * to newInstance and so to the use case constructor. ShowAuthCodeRetryingUseCaseFactory consumes
 * this use case through a Provider.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.PassportUrlBuilder;
import dagger.internal.Factory;

public final class ShowAuthCodeUseCaseFactory implements Factory<ShowAuthCodeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<PassportUrlBuilder> networkProvider;

  private final Provider<PersonProfileHelper> helperProvider;

  public ShowAuthCodeUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PassportUrlBuilder> networkProvider,
      Provider<PersonProfileHelper> helperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.networkProvider = networkProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ShowAuthCodeUseCase get() {
    // Returns a new use case on each call, reading the providers in the order dispatchers, URL
    // builder, profile helper.
    return newInstance(dispatchersProvider.get(), networkProvider.get(), helperProvider.get());
  }

  public static ShowAuthCodeUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PassportUrlBuilder> networkProvider,
      Provider<PersonProfileHelper> helperProvider) {
    return new ShowAuthCodeUseCaseFactory(dispatchersProvider, networkProvider, helperProvider);
  }

  /**
   * networkProvider and helperProvider are plain PassportUrlBuilder and PersonProfileHelper
   * instances here.
   */
  public static ShowAuthCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      PassportUrlBuilder networkProvider, PersonProfileHelper helperProvider) {
    return new ShowAuthCodeUseCase(dispatchers, networkProvider, helperProvider);
  }
}
