package com.yandex.passport.internal.helper;

import android.content.Context;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.storage.PreferenceStorage;

/**
 * Builds PersonProfileHelper from nine dependencies: context, accounts retriever, environment
 * clients, account synchronizer, preference storage, time provider, UI language provider,
 * analytics reporter and the x-token auth request.
 */
public final class ContextAccountsStorageFactory implements ni.e_2<PersonProfileHelper> {
    private final cl.a_2<Context> contextProvider;
    private final cl.a_2<BootstrappedAccountsRetriever> accountsProvider;
    private final cl.a_2<EnvironmentClients> clientProvider;
    /**
     * Supplies the AccountSynchronizer, which is the fourth constructor argument.
     */
    private final cl.a_2<AccountSynchronizer> accountsRegistrarProvider;
    private final cl.a_2<PreferenceStorage> storageProvider;
    /**
     * Supplies the TimeProvider, which is the sixth constructor argument.
     */
    private final cl.a_2<TimeProvider> commonProvider;
    /**
     * Supplies the UiLanguageProvider, which is the seventh constructor argument.
     */
    private final cl.a_2<UiLanguageProvider> configProvider;
    private final cl.a_2<PassportAnalyticsReporter> analyticsProvider;
    /**
     * Supplies the AuthXTokenRequest, which is passed last.
     */
    private final cl.a_2<AuthXTokenRequest> accountRequestProvider;

    public ContextAccountsStorageFactory(cl.a_2<Context> contextProvider, cl.a_2<BootstrappedAccountsRetriever> accountsProvider, cl.a_2<EnvironmentClients> clientProvider, cl.a_2<AccountSynchronizer> accountsRegistrarProvider, cl.a_2<PreferenceStorage> storageProvider, cl.a_2<TimeProvider> commonProvider, cl.a_2<UiLanguageProvider> configProvider, cl.a_2<PassportAnalyticsReporter> analyticsProvider, cl.a_2<AuthXTokenRequest> accountRequestProvider) {
        this.contextProvider = contextProvider;
        this.accountsProvider = accountsProvider;
        this.clientProvider = clientProvider;
        this.accountsRegistrarProvider = accountsRegistrarProvider;
        this.storageProvider = storageProvider;
        this.commonProvider = commonProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountRequestProvider = accountRequestProvider;
    }

    public static ContextAccountsStorageFactory create(cl.a_2<Context> contextProvider, cl.a_2<BootstrappedAccountsRetriever> accountsProvider, cl.a_2<EnvironmentClients> clientProvider, cl.a_2<AccountSynchronizer> accountsRegistrarProvider, cl.a_2<PreferenceStorage> storageProvider, cl.a_2<TimeProvider> commonProvider, cl.a_2<UiLanguageProvider> configProvider, cl.a_2<PassportAnalyticsReporter> analyticsProvider, cl.a_2<AuthXTokenRequest> accountRequestProvider) {
        return new ContextAccountsStorageFactory(contextProvider, accountsProvider, clientProvider, accountsRegistrarProvider, storageProvider, commonProvider, configProvider, analyticsProvider, accountRequestProvider);
    }

    public static PersonProfileHelper newInstance(Context context, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, EnvironmentClients environmentClients, AccountSynchronizer accountSynchronizer, PreferenceStorage preferenceStorage, TimeProvider timeProvider, UiLanguageProvider uiLanguageProvider, PassportAnalyticsReporter passportAnalyticsReporter, AuthXTokenRequest authXTokenRequest) {
        return new PersonProfileHelper(context, bootstrappedAccountsRetriever, environmentClients, accountSynchronizer, preferenceStorage, timeProvider, uiLanguageProvider, passportAnalyticsReporter, authXTokenRequest);
    }

    @Override
    public PersonProfileHelper get() {
        // Resolves all nine providers on each call, in constructor order. Adding or reordering a
        // dependency means updating the fields, create, newInstance and this call together.
        return newInstance(this.contextProvider.get(), this.accountsProvider.get(), this.clientProvider.get(), this.accountsRegistrarProvider.get(), this.storageProvider.get(), this.commonProvider.get(), this.configProvider.get(), this.analyticsProvider.get(), this.accountRequestProvider.get());
    }
}
