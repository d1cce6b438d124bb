/*
 * Builds TokenRevoker instances for injection from three providers: a DatabaseHelper, the
 * per-environment API clients and the analytics reporter. Each get() reads all three and passes
 * them to newInstance, which constructs a new TokenRevoker.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.client.EnvironmentClients;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenRefresherFactory implements Factory<TokenRevoker> {
  private final Provider<DatabaseHelper> databaseProvider;

  private final Provider<EnvironmentClients> apiClientProvider;

  private final Provider<PassportAnalyticsReporter> analyticsProvider;

  public TokenRefresherFactory(Provider<DatabaseHelper> databaseProvider,
      Provider<EnvironmentClients> apiClientProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    this.databaseProvider = databaseProvider;
    this.apiClientProvider = apiClientProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static TokenRefresherFactory create(Provider<DatabaseHelper> databaseProvider,
      Provider<EnvironmentClients> apiClientProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider) {
    return new TokenRefresherFactory(databaseProvider, apiClientProvider, analyticsProvider);
  }

  /**
   * Static, so a TokenRevoker can be built from dependencies already at hand without creating a
   * factory.
   */
  public static TokenRevoker newInstance(DatabaseHelper database, EnvironmentClients apiClient,
      PassportAnalyticsReporter analytics) {
    return new TokenRevoker(database, apiClient, analytics);
  }

  @Override
  public TokenRevoker get() {
    // The providers are queried on each call, so no TokenRevoker is cached between calls.
    return newInstance(databaseProvider.get(), apiClientProvider.get(), analyticsProvider.get());
  }
}
