package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.features.ChildrenInfoFeature;
import ni.e_2;

/**
 * Builds ChildAccountsUseCase from dispatchers, a DatabaseHelper, and the ChildrenInfoFeature held
 * under featuresProvider.
 */
public final class ChildAccountsUseCaseFactory implements e_2<ChildAccountsUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<DatabaseHelper> databaseProvider;

  private final a_2<ChildrenInfoFeature> featuresProvider;

  public ChildAccountsUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<DatabaseHelper> databaseProvider,
      a_2<ChildrenInfoFeature> featuresProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.databaseProvider = databaseProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public ChildAccountsUseCase get() {
    // Each call reads all three sources and returns a new use case, because this factory caches
    // nothing.
    return newInstance(dispatchersProvider.get(), databaseProvider.get(), featuresProvider.get());
  }

  public static ChildAccountsUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<DatabaseHelper> databaseProvider,
      a_2<ChildrenInfoFeature> featuresProvider) {
    return new ChildAccountsUseCaseFactory(dispatchersProvider, databaseProvider, featuresProvider);
  }

  public static ChildAccountsUseCase newInstance(CoroutineDispatchers dispatchers,
      DatabaseHelper databaseHelper, ChildrenInfoFeature childrenInfoFeature) {
    return new ChildAccountsUseCase(dispatchers, databaseHelper, childrenInfoFeature);
  }
}
