package com.yandex.passport.internal.push;

import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.database.ExtraUidDao;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.report.reporters.MasterTokenReporter;
import com.yandex.passport.internal.util.HashUtils;

/**
 * Builds a GreatAgainPushSubscriptionManager from nine dependencies. PushNotificationsStatus among
 * them is the type PushPreferencesFactory builds.
 */
public final class PushNotifierFactory implements ni.e_2<GreatAgainPushSubscriptionManager> {

    private final cl.a_2<PassportProperties> parserProvider;

    /**
     * Yields a PushSubscriber. This is neither PushSubscriptionManager nor
     * PushSubscriptionManager2, which are built by the neighbouring factories, so keep the type
     * when rewiring.
     */
    private final cl.a_2<PushSubscriber> pushServiceExecutorProvider;

    private final cl.a_2<BootstrappedAccountsRetriever> accountsUpdaterProvider;

    private final cl.a_2<SubscriptionDao> pushTokenStoreProvider;

    private final cl.a_2<ExtraUidDao> extraTokenStoreProvider;

    private final cl.a_2<HashUtils> hashUtilsProvider;

    /**
     * The name refers to a preference helper, but the field yields PushNotificationsStatus.
     */
    private final cl.a_2<PushNotificationsStatus> preferenceHelperProvider;

    private final cl.a_2<CurrentAccountManager> currentAccountManagerProvider;

    private final cl.a_2<MasterTokenReporter> tokenReporterProvider;

    public PushNotifierFactory(cl.a_2<PassportProperties> parserProvider,
                               cl.a_2<PushSubscriber> pushServiceExecutorProvider,
                               cl.a_2<BootstrappedAccountsRetriever> accountsUpdaterProvider,
                               cl.a_2<SubscriptionDao> pushTokenStoreProvider,
                               cl.a_2<ExtraUidDao> extraTokenStoreProvider,
                               cl.a_2<HashUtils> hashUtilsProvider,
                               cl.a_2<PushNotificationsStatus> preferenceHelperProvider,
                               cl.a_2<CurrentAccountManager> currentAccountManagerProvider,
                               cl.a_2<MasterTokenReporter> tokenReporterProvider) {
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
            cl.a_2<PassportProperties> parserProvider,
            cl.a_2<PushSubscriber> pushServiceExecutorProvider,
            cl.a_2<BootstrappedAccountsRetriever> accountsUpdaterProvider,
            cl.a_2<SubscriptionDao> pushTokenStoreProvider,
            cl.a_2<ExtraUidDao> extraTokenStoreProvider,
            cl.a_2<HashUtils> hashUtilsProvider,
            cl.a_2<PushNotificationsStatus> preferenceHelperProvider,
            cl.a_2<CurrentAccountManager> currentAccountManagerProvider,
            cl.a_2<MasterTokenReporter> tokenReporterProvider) {
        return new PushNotifierFactory(parserProvider, pushServiceExecutorProvider, accountsUpdaterProvider, pushTokenStoreProvider, extraTokenStoreProvider, hashUtilsProvider, preferenceHelperProvider, currentAccountManagerProvider, tokenReporterProvider);
    }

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
        // The order follows the constructor: properties, subscriber, retriever, the two stores,
        // hashing, status, current account and reporter.
        return new GreatAgainPushSubscriptionManager(parser, pushServiceExecutor, accountsUpdater, pushTokenStore, extraTokenStore, hashUtils, preferenceHelper, currentAccountManager, tokenReporter);
    }

    @Override
    public GreatAgainPushSubscriptionManager get() {
        // Each call resolves the nine sources in order and builds a new manager. No instance is
        // kept.
        return newInstance(parserProvider.get(), pushServiceExecutorProvider.get(), accountsUpdaterProvider.get(), pushTokenStoreProvider.get(), extraTokenStoreProvider.get(), hashUtilsProvider.get(), preferenceHelperProvider.get(), currentAccountManagerProvider.get(), tokenReporterProvider.get());
    }
}
