package com.yandex.passport.internal.usecase;

import cl.a_2;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.DatabaseHelper;
import ni.e_2;

/**
 * Builds DeleteAccountUseCase from dispatchers, an AccountsUpdater, a PassportAnalyticsReporter
 * and a DatabaseHelper.
 */
public final class DeleteAccountUseCaseFactory implements e_2<DeleteAccountUseCase> {
  private final a_2<CoroutineDispatchers> dispatchersProvider;

  private final a_2<AccountsUpdater> accountsProvider;

  private final a_2<PassportAnalyticsReporter> analyticsProvider;

  private final a_2<DatabaseHelper> databaseProvider;

  /**
   * Sources are stored unchecked. A null one fails with NullPointerException only when get() calls
   * it, not here.
   */
  public DeleteAccountUseCaseFactory(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<AccountsUpdater> accountsProvider,
      a_2<PassportAnalyticsReporter> analyticsProvider,
      a_2<DatabaseHelper> databaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeleteAccountUseCase get() {
    // All four sources are resolved on each call, and each call returns a new use case.
    return newInstance(dispatchersProvider.get(), accountsProvider.get(), analyticsProvider.get(), databaseProvider.get());
  }

  public static DeleteAccountUseCaseFactory create(a_2<CoroutineDispatchers> dispatchersProvider,
      a_2<AccountsUpdater> accountsProvider,
      a_2<PassportAnalyticsReporter> analyticsProvider,
      a_2<DatabaseHelper> databaseProvider) {
    return new DeleteAccountUseCaseFactory(dispatchersProvider, accountsProvider, analyticsProvider, databaseProvider);
  }

  public static DeleteAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsUpdater accountsUpdater, PassportAnalyticsReporter analyticsReporter,
      DatabaseHelper databaseHelper) {
    return new DeleteAccountUseCase(dispatchers, accountsUpdater, analyticsReporter, databaseHelper);
  }
}
