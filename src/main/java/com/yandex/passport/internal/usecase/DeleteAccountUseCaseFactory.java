/*
 * Builds DeleteAccountUseCase from four providers: coroutine dispatchers, an AccountsUpdater, a
 * PassportAnalyticsReporter and a DatabaseHelper. The constructor and create only keep the
 * providers. get() resolves them and passes the instances through newInstance to the use case
 * constructor.
 */
package com.yandex.passport.internal.usecase;

import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.DatabaseHelper;
import dagger.internal.Factory;

public final class DeleteAccountUseCaseFactory implements Factory<DeleteAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsUpdater> accountsProvider;

  private final Provider<PassportAnalyticsReporter> analyticsProvider;

  private final Provider<DatabaseHelper> databaseProvider;

  public DeleteAccountUseCaseFactory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsUpdater> accountsProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider,
      Provider<DatabaseHelper> databaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeleteAccountUseCase get() {
    // The providers are read in the constructor's parameter order, dispatchers first and database
    // last, and a new use case is returned on every call. Whether the four dependencies are shared
    // between calls is up to the providers.
    return newInstance(dispatchersProvider.get(), accountsProvider.get(), analyticsProvider.get(), databaseProvider.get());
  }

  public static DeleteAccountUseCaseFactory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsUpdater> accountsProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider,
      Provider<DatabaseHelper> databaseProvider) {
    return new DeleteAccountUseCaseFactory(dispatchersProvider, accountsProvider, analyticsProvider, databaseProvider);
  }

  /**
   * Lets callers that already hold the four instances build the use case without any Provider
   * wrappers.
   */
  public static DeleteAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsUpdater accountsUpdater, PassportAnalyticsReporter analyticsReporter,
      DatabaseHelper databaseHelper) {
    return new DeleteAccountUseCase(dispatchers, accountsUpdater, analyticsReporter, databaseHelper);
  }
}
