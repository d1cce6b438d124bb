/*
 * Assembles GreatAgainPushSubscriptionManager from nine providers: Passport properties, a
 * PushSubscriber, bootstrapped account retrieval, the subscription and extra-uid DAOs, hashing
 * utilities, push notification status, the current account manager and a master token reporter.
 * get reads the providers once per call, in field order. newInstance then passes the values by
 * position to the manager's constructor. PushNotificationsStatus is the type that
 * PushPreferencesFactory builds from a Context.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.database.ExtraUidDao;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.report.reporters.MasterTokenReporter;
import com.yandex.passport.internal.util.HashUtils;

public final class PushNotifierFactory implements dagger.internal.Factory<GreatAgainPushSubscriptionManager> {

    /**
     * Supplies the PassportProperties, the first constructor argument. PushProcessorFactory and
     * PushSubscriberFactory also consume this type.
     */
    private final javax.inject.Provider<PassportProperties> parserProvider;

    /**
     * Supplies the PushSubscriber, the second argument.
     */
    private final javax.inject.Provider<PushSubscriber> pushServiceExecutorProvider;

    private final javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider;

    /**
     * Supplies the SubscriptionDao, the fourth argument. PushProcessorFactory and
     * PushRegistrarFactory take the same type.
     */
    private final javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider;

    /**
     * Supplies the ExtraUidDao, the fifth argument, which follows the subscription DAO in
     * constructor order.
     */
    private final javax.inject.Provider<ExtraUidDao> extraTokenStoreProvider;

    private final javax.inject.Provider<HashUtils> hashUtilsProvider;

    /**
     * Supplies the PushNotificationsStatus, the type that PushPreferencesFactory creates from a
     * Context.
     */
    private final javax.inject.Provider<PushNotificationsStatus> preferenceHelperProvider;

    private final javax.inject.Provider<CurrentAccountManager> currentAccountManagerProvider;

    /**
     * Supplies the MasterTokenReporter, the last argument. PushControllerFactory takes this type
     * too.
     */
    private final javax.inject.Provider<MasterTokenReporter> tokenReporterProvider;

    public PushNotifierFactory(javax.inject.Provider<PassportProperties> parserProvider,
                               javax.inject.Provider<PushSubscriber> pushServiceExecutorProvider,
                               javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
                               javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider,
                               javax.inject.Provider<ExtraUidDao> extraTokenStoreProvider,
                               javax.inject.Provider<HashUtils> hashUtilsProvider,
                               javax.inject.Provider<PushNotificationsStatus> preferenceHelperProvider,
                               javax.inject.Provider<CurrentAccountManager> currentAccountManagerProvider,
                               javax.inject.Provider<MasterTokenReporter> tokenReporterProvider) {
        this.parserProvider = parserProvider;
        this.pushServiceExecutorProvider = pushServiceExecutorProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.pushTokenStoreProvider = pushTokenStoreProvider;
        this.extraTokenStoreProvider = extraTokenStoreProvider;
        this.hashUtilsProvider = hashUtilsProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.currentAccountManagerProvider = currentAccountManagerProvider;
        this.tokenReporterProvider = tokenReporterProvider;
    }

    public static PushNotifierFactory create(
            javax.inject.Provider<PassportProperties> parserProvider,
            javax.inject.Provider<PushSubscriber> pushServiceExecutorProvider,
            javax.inject.Provider<BootstrappedAccountsRetriever> accountsUpdaterProvider,
            javax.inject.Provider<SubscriptionDao> pushTokenStoreProvider,
            javax.inject.Provider<ExtraUidDao> extraTokenStoreProvider,
            javax.inject.Provider<HashUtils> hashUtilsProvider,
            javax.inject.Provider<PushNotificationsStatus> preferenceHelperProvider,
            javax.inject.Provider<CurrentAccountManager> currentAccountManagerProvider,
            javax.inject.Provider<MasterTokenReporter> tokenReporterProvider) {
        return new PushNotifierFactory(parserProvider, pushServiceExecutorProvider, accountsUpdaterProvider, pushTokenStoreProvider, extraTokenStoreProvider, hashUtilsProvider, preferenceHelperProvider, currentAccountManagerProvider, tokenReporterProvider);
    }

    /**
     * Bypasses the providers. The arguments flow unchanged and unchecked into the manager
     * constructor in the same nine-slot order.
     */
    public static GreatAgainPushSubscriptionManager newInstance(
            PassportProperties parser,
            PushSubscriber pushServiceExecutor,
            BootstrappedAccountsRetriever accountsUpdater,
            SubscriptionDao pushTokenStore,
            ExtraUidDao extraTokenStore,
            HashUtils hashUtils,
            PushNotificationsStatus preferenceHelper,
            CurrentAccountManager currentAccountManager,
            MasterTokenReporter tokenReporter) {
        return new GreatAgainPushSubscriptionManager(parser, pushServiceExecutor, accountsUpdater, pushTokenStore, extraTokenStore, hashUtils, preferenceHelper, currentAccountManager, tokenReporter);
    }

    /**
     * Each call queries all nine providers from left to right and constructs a new manager. A
     * provider that throws aborts the call after the earlier providers have already been queried.
     */
    @Override
    public GreatAgainPushSubscriptionManager get() {
        return newInstance(parserProvider.get(), pushServiceExecutorProvider.get(), accountsUpdaterProvider.get(), pushTokenStoreProvider.get(), extraTokenStoreProvider.get(), hashUtilsProvider.get(), preferenceHelperProvider.get(), currentAccountManagerProvider.get(), tokenReporterProvider.get());
    }
}
