/*
 * Builds MasterAccountRemover instances for injection. Five providers are kept from construction:
 * the current and older token stores, the analytics reporter, the push subscription scheduler and
 * the bootstrapped-accounts retriever. get() reads one value from each provider and passes them,
 * in that order, to newInstance, which calls the MasterAccountRemover constructor directly.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenStoreFactory implements Factory<MasterAccountRemover> {
  private final Provider<DatabaseHelper> databaseProvider;

  /**
   * Supplies the older AccountDatabaseHelper store, passed second.
   */
  private final Provider<AccountDatabaseHelper> tokenDaoProvider;

  private final Provider<PassportAnalyticsReporter> analyticsProvider;

  /**
   * Supplies the PushSubscriptionScheduler, passed as the fourth constructor argument.
   */
  private final Provider<PushSubscriptionScheduler> pushSubscriberProvider;

  /**
   * Supplies the BootstrappedAccountsRetriever, passed last.
   */
  private final Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider;

  public TokenStoreFactory(Provider<DatabaseHelper> databaseProvider,
      Provider<AccountDatabaseHelper> tokenDaoProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider,
      Provider<PushSubscriptionScheduler> pushSubscriberProvider,
      Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider) {
    this.databaseProvider = databaseProvider;
    this.tokenDaoProvider = tokenDaoProvider;
    this.analyticsProvider = analyticsProvider;
    this.pushSubscriberProvider = pushSubscriberProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  public static TokenStoreFactory create(Provider<DatabaseHelper> databaseProvider,
      Provider<AccountDatabaseHelper> tokenDaoProvider,
      Provider<PassportAnalyticsReporter> analyticsProvider,
      Provider<PushSubscriptionScheduler> pushSubscriberProvider,
      Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider) {
    return new TokenStoreFactory(databaseProvider, tokenDaoProvider, analyticsProvider, pushSubscriberProvider, accountsUpdaterProvider);
  }

  /**
   * The parameter order mirrors the MasterAccountRemover constructor, and get() relies on that
   * order when it forwards the provider values.
   */
  public static MasterAccountRemover newInstance(DatabaseHelper database,
      AccountDatabaseHelper tokenDao, PassportAnalyticsReporter analyticsHelper,
      PushSubscriptionScheduler pushSubscriber, BootstrappedAccountsRetriever accountsUpdater) {
    return new MasterAccountRemover(database, tokenDao, analyticsHelper, pushSubscriber, accountsUpdater);
  }

  @Override
  public MasterAccountRemover get() {
    // Each call creates a new MasterAccountRemover, and the providers are read each time rather
    // than once at construction.
    return newInstance(databaseProvider.get(), tokenDaoProvider.get(), analyticsProvider.get(), pushSubscriberProvider.get(), accountsUpdaterProvider.get());
  }
}
