/*
 * Supplies ChildAccountsUseCase objects through the Dagger Factory interface. The factory holds
 * three providers, and each get() pulls a CoroutineDispatchers, a DatabaseHelper and a
 * ChildrenInfoFeature from them. It then hands these to newInstance, which calls the use case
 * constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.features.ChildrenInfoFeature;
import dagger.internal.Factory;

public final class ChildAccountsUseCaseFactory implements Factory<ChildAccountsUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<DatabaseHelper> databaseProvider;

  private final Provider<ChildrenInfoFeature> featuresProvider;

  /**
   * Only stores the providers and resolves nothing, so a null provider goes unnoticed until get()
   * throws NullPointerException.
   */
  public ChildAccountsUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DatabaseHelper> databaseProvider,
      Provider<ChildrenInfoFeature> featuresProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.databaseProvider = databaseProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public ChildAccountsUseCase get() {
    // Every call resolves all three providers again and builds a fresh ChildAccountsUseCase, so
    // this factory keeps no instance of its own.
    return newInstance(dispatchersProvider.get(), databaseProvider.get(), featuresProvider.get());
  }

  public static ChildAccountsUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DatabaseHelper> databaseProvider,
      Provider<ChildrenInfoFeature> featuresProvider) {
    return new ChildAccountsUseCaseFactory(dispatchersProvider, databaseProvider, featuresProvider);
  }

  public static ChildAccountsUseCase newInstance(CoroutineDispatchers dispatchers,
      DatabaseHelper databaseHelper, ChildrenInfoFeature childrenInfoFeature) {
    return new ChildAccountsUseCase(dispatchers, databaseHelper, childrenInfoFeature);
  }
}
