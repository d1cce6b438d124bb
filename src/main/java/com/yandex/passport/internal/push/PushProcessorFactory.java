/*
 * Builds GcmTokenUpdater objects from Passport properties, a PushSubscriptionManager, bootstrapped
 * account retrieval, the subscription DAO and coroutine dispatchers. PushSubscriptionManager is
 * the type PushRegistrarFactory produces, and GcmTokenUpdater in turn feeds
 * PushSubscriptionManager2 in PushServiceFactory, so this factory is the middle step of that
 * chain. Each get call resolves the five providers and returns a new updater.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.properties.PassportProperties;

public final class PushProcessorFactory implements dagger.internal.Factory<GcmTokenUpdater> {

    private final javax.inject.Provider<PassportProperties> parserProvider;

    /**
     * Supplies the PushSubscriptionManager, the type that PushRegistrarFactory builds from the
     * subscription DAO, an accounts updater, environment clients and the subscription time
     * dispatcher.
     */
    private final javax.inject.Provider<PushSubscriptionManager> pushServiceMigratorProvider;

    private final javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider;

    /**
     * Supplies the SubscriptionDao, the fourth argument. PushNotifierFactory and
     * PushRegistrarFactory take the same type.
     */
    private final javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider;

    private final javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider;

    public PushProcessorFactory(javax.inject.Provider<PassportProperties> parserProvider,
                                javax.inject.Provider<PushSubscriptionManager> pushServiceMigratorProvider,
                                javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
                                javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider,
                                javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
        this.parserProvider = parserProvider;
        this.pushServiceMigratorProvider = pushServiceMigratorProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.pushTokenStoreProvider = pushTokenStoreProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    }

    public static PushProcessorFactory create(
            javax.inject.Provider<PassportProperties> parserProvider,
            javax.inject.Provider<PushSubscriptionManager> pushServiceMigratorProvider,
            javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
            javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider,
            javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
        return new PushProcessorFactory(parserProvider, pushServiceMigratorProvider, accountsUpdaterProvider, pushTokenStoreProvider, coroutineDispatchersProvider);
    }

    /**
     * Builds the updater directly from ready values. Nothing is checked here, and the order
     * follows the GcmTokenUpdater constructor.
     */
    public static GcmTokenUpdater newInstance(
            PassportProperties parser,
            PushSubscriptionManager pushServiceMigrator,
            BootstrappedAccountsRetriever accountsUpdater,
            SubscriptionDao pushTokenStore,
            CoroutineDispatchers coroutineDispatchers) {
        return new GcmTokenUpdater(parser, pushServiceMigrator, accountsUpdater, pushTokenStore, coroutineDispatchers);
    }

    /**
     * Providers are read from left to right in constructor order, and each call yields a new
     * GcmTokenUpdater.
     */
    @Override
    public GcmTokenUpdater get() {
        return newInstance(parserProvider.get(), pushServiceMigratorProvider.get(), accountsUpdaterProvider.get(), pushTokenStoreProvider.get(), coroutineDispatchersProvider.get());
    }
}
