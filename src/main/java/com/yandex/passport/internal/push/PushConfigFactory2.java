/*
 * Supplies PushSubscriber instances by taking each of seven dependencies from its own javax.inject
 * Provider and passing them to the PushSubscriber constructor. The public constructor and create
 * only store the providers, and nothing is resolved until get is called. Each get call resolves
 * every provider once and builds a new PushSubscriber. So whether two subscribers share a request,
 * DAO or reporter object depends only on how those providers are bound. newInstance skips the
 * providers and takes objects the caller already holds.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.network.backend.requests.PushSubscribeRequest;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest;
import com.yandex.passport.internal.report.reporters.MasterTokenReporter;
import com.yandex.passport.internal.util.HashUtils;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushConfigFactory2 implements Factory<PushSubscriber> {
    /**
     * The seven provider fields are final and set once in the constructor. Their order matches the
     * PushSubscriber constructor's parameter order, which both get and newInstance follow.
     */
    private final Provider<PushSubscribeRequest> pushRequestProvider;
    private final Provider<PushUnsubscribeRequest> pushTokenRequestProvider;
    private final Provider<SubscriptionDao> daoProvider;
    private final Provider<AccountsUpdater> accountsManagerProvider;
    private final Provider<PushSubscriptionTimeDispatcher> pushStoreProvider;
    private final Provider<HashUtils> utilsProvider;
    private final Provider<MasterTokenReporter> reporterProvider;

    public PushConfigFactory2(Provider<PushSubscribeRequest> pushRequestProvider,
                                       Provider<PushUnsubscribeRequest> pushTokenRequestProvider,
                                       Provider<SubscriptionDao> daoProvider,
                                       Provider<AccountsUpdater> accountsManagerProvider,
                                       Provider<PushSubscriptionTimeDispatcher> pushStoreProvider,
                                       Provider<HashUtils> utilsProvider,
                                       Provider<MasterTokenReporter> reporterProvider) {
        this.pushRequestProvider = pushRequestProvider;
        this.pushTokenRequestProvider = pushTokenRequestProvider;
        this.daoProvider = daoProvider;
        this.accountsManagerProvider = accountsManagerProvider;
        this.pushStoreProvider = pushStoreProvider;
        this.utilsProvider = utilsProvider;
        this.reporterProvider = reporterProvider;
    }

    /**
     * Does the same as calling the constructor and resolves nothing, so it costs nothing at wiring
     * time.
     */
    public static PushConfigFactory2 create(Provider<PushSubscribeRequest> pushRequestProvider, Provider<PushUnsubscribeRequest> pushTokenRequestProvider, Provider<SubscriptionDao> daoProvider, Provider<AccountsUpdater> accountsManagerProvider, Provider<PushSubscriptionTimeDispatcher> pushStoreProvider, Provider<HashUtils> utilsProvider, Provider<MasterTokenReporter> reporterProvider) {
        return new PushConfigFactory2(pushRequestProvider, pushTokenRequestProvider, daoProvider, accountsManagerProvider, pushStoreProvider, utilsProvider, reporterProvider);
    }

    public static PushSubscriber newInstance(PushSubscribeRequest pushRequest, PushUnsubscribeRequest pushTokenRequest, SubscriptionDao dao, AccountsUpdater accountsManager, PushSubscriptionTimeDispatcher pushStore, HashUtils utils, MasterTokenReporter reporter) {
        return new PushSubscriber(pushRequest, pushTokenRequest, dao, accountsManager, pushStore, utils, reporter);
    }

    @Override
    public PushSubscriber get() {
        // Java evaluates arguments left to right, so the providers are asked in field order, from
        // the subscribe request to the reporter. If a provider throws, construction stops before
        // the later providers run.
        return newInstance(pushRequestProvider.get(), pushTokenRequestProvider.get(), daoProvider.get(), accountsManagerProvider.get(), pushStoreProvider.get(), utilsProvider.get(), reporterProvider.get());
    }
}
