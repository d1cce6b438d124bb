/*
 * Produces PushSubscriptionManager objects from the subscription DAO, an AccountsUpdater,
 * EnvironmentClients and a PushSubscriptionTimeDispatcher. The dispatcher is the type
 * PushConfigFactory builds from a time source and the push subscription feature. The manager is an
 * input to both PushProcessorFactory and PushServiceFactory. Providers are read only when get
 * runs.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.network.client.EnvironmentClients;

public final class PushRegistrarFactory implements dagger.internal.Factory<PushSubscriptionManager> {

    private final javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider;

    private final javax.inject.Provider<AccountsUpdater> accountsUpdaterProvider;

    private final javax.inject.Provider<EnvironmentClients> clientChooserProvider;

    /**
     * Supplies the PushSubscriptionTimeDispatcher, the fourth and last constructor argument.
     */
    private final javax.inject.Provider<PushSubscriptionTimeDispatcher> pushConfigProvider;

    public PushRegistrarFactory(javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider,
                                javax.inject.Provider<AccountsUpdater> accountsUpdaterProvider,
                                javax.inject.Provider<EnvironmentClients> clientChooserProvider,
                                javax.inject.Provider<PushSubscriptionTimeDispatcher> pushConfigProvider) {
        this.pushTokenStoreProvider = pushTokenStoreProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.clientChooserProvider = clientChooserProvider;
        this.pushConfigProvider = pushConfigProvider;
    }

    public static PushRegistrarFactory create(
            javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider,
            javax.inject.Provider<AccountsUpdater> accountsUpdaterProvider,
            javax.inject.Provider<EnvironmentClients> clientChooserProvider,
            javax.inject.Provider<PushSubscriptionTimeDispatcher> pushConfigProvider) {
        return new PushRegistrarFactory(pushTokenStoreProvider, accountsUpdaterProvider, clientChooserProvider, pushConfigProvider);
    }

    public static PushSubscriptionManager newInstance(
            SubscriptionDao pushTokenStore,
            AccountsUpdater accountsUpdater,
            EnvironmentClients clientChooser,
            PushSubscriptionTimeDispatcher pushConfig) {
        return new PushSubscriptionManager(pushTokenStore, accountsUpdater, clientChooser, pushConfig);
    }

    /**
     * Resolves the four providers in order and builds a new manager, so two get calls yield two
     * distinct manager objects.
     */
    @Override
    public PushSubscriptionManager get() {
        return newInstance(pushTokenStoreProvider.get(), accountsUpdaterProvider.get(), clientChooserProvider.get(), pushConfigProvider.get());
    }
}
