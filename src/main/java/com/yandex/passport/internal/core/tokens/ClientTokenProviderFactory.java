/*
 * Supplies ClientTokenProvider instances to a Dagger graph. The five providers are captured at
 * construction in the same order as the ClientTokenProvider constructor arguments. get() reads one
 * value from each provider and hands them to newInstance, which calls that constructor directly.
 * The static create method and the public constructor are two equivalent ways to build the
 * factory.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.client.EnvironmentClients;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientTokenProviderFactory implements Factory<ClientTokenProvider> {
  /**
   * Supplies the current token database, passed as the first constructor argument.
   */
  private final Provider<DatabaseHelper> databaseProvider;

  /**
   * Supplies the older account store that getToken migrates tokens out of.
   */
  private final Provider<AccountDatabaseHelper> tokenDaoProvider;

  private final Provider<EnvironmentClients> apiClientProvider;

  /**
   * Supplies the AccountsUpdater that the provider uses to invalidate master tokens.
   */
  private final Provider<AccountsUpdater> reporterProvider;

  private final Provider<PassportAnalyticsReporter> analyticsProvider;

  public ClientTokenProviderFactory(Provider<DatabaseHelper> databaseProvider,
      Provider<AccountDatabaseHelper> tokenDaoProvider,
      Provider<EnvironmentClients> apiClientProvider,
      Provider<AccountsUpdater> reporterProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    this.databaseProvider = databaseProvider;
    this.tokenDaoProvider = tokenDaoProvider;
    this.apiClientProvider = apiClientProvider;
    this.reporterProvider = reporterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static ClientTokenProviderFactory create(Provider<DatabaseHelper> databaseProvider,
      Provider<AccountDatabaseHelper> tokenDaoProvider,
      Provider<EnvironmentClients> apiClientProvider,
      Provider<AccountsUpdater> reporterProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    return new ClientTokenProviderFactory(databaseProvider, tokenDaoProvider, apiClientProvider, reporterProvider, analyticsProvider);
  }

  /**
   * Static, so a caller that already holds all five dependencies can build a provider without any
   * Provider objects.
   */
  public static ClientTokenProvider newInstance(DatabaseHelper database,
      AccountDatabaseHelper tokenDao, EnvironmentClients apiClient, AccountsUpdater reporter,
      PassportAnalyticsReporter analytics) {
    return new ClientTokenProvider(database, tokenDao, apiClient, reporter, analytics);
  }

  @Override
  public ClientTokenProvider get() {
    // Each call builds a new ClientTokenProvider; the factory itself keeps no instance between
    // calls.
    return newInstance(databaseProvider.get(), tokenDaoProvider.get(), apiClientProvider.get(), reporterProvider.get(), analyticsProvider.get());
  }
}
