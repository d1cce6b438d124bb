/*
 * Supplies PersonProfileHelper instances to Dagger. The factory stores nine javax.inject.Provider
 * references, one for each helper constructor argument, in the same order the constructor takes
 * them. Each get asks every provider for a value and passes all nine through newInstance to the
 * PersonProfileHelper constructor, so every call yields a new helper. Several field names differ
 * from the types they supply, so the pairing is fixed by position: accountsRegistrarProvider gives
 * the AccountSynchronizer, commonProvider the TimeProvider, configProvider the UiLanguageProvider
 * and accountRequestProvider the AuthXTokenRequest. create is a static equivalent of the
 * constructor.
 */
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

public final class ContextAccountsStorageFactory implements dagger.internal.Factory<PersonProfileHelper> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider;
    private final javax.inject.Provider<EnvironmentClients> clientProvider;
    /**
     * Supplies the AccountSynchronizer, the helper's fourth constructor argument.
     */
    private final javax.inject.Provider<AccountSynchronizer> accountsRegistrarProvider;
    private final javax.inject.Provider<PreferenceStorage> storageProvider;
    /**
     * Supplies the TimeProvider, the helper's sixth constructor argument.
     */
    private final javax.inject.Provider<TimeProvider> commonProvider;
    /**
     * Supplies the UiLanguageProvider, the helper's seventh constructor argument.
     */
    private final javax.inject.Provider<UiLanguageProvider> configProvider;
    private final javax.inject.Provider<PassportAnalyticsReporter> analyticsProvider;
    /**
     * Supplies the AuthXTokenRequest, the helper's ninth and last constructor argument.
     */
    private final javax.inject.Provider<AuthXTokenRequest> accountRequestProvider;

    public ContextAccountsStorageFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider, javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<AccountSynchronizer> accountsRegistrarProvider, javax.inject.Provider<PreferenceStorage> storageProvider, javax.inject.Provider<TimeProvider> commonProvider, javax.inject.Provider<UiLanguageProvider> configProvider, javax.inject.Provider<PassportAnalyticsReporter> analyticsProvider, javax.inject.Provider<AuthXTokenRequest> accountRequestProvider) {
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

    public static ContextAccountsStorageFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider, javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<AccountSynchronizer> accountsRegistrarProvider, javax.inject.Provider<PreferenceStorage> storageProvider, javax.inject.Provider<TimeProvider> commonProvider, javax.inject.Provider<UiLanguageProvider> configProvider, javax.inject.Provider<PassportAnalyticsReporter> analyticsProvider, javax.inject.Provider<AuthXTokenRequest> accountRequestProvider) {
        return new ContextAccountsStorageFactory(contextProvider, accountsProvider, clientProvider, accountsRegistrarProvider, storageProvider, commonProvider, configProvider, analyticsProvider, accountRequestProvider);
    }

    /**
     * All nine parameters have distinct types, so passing them to the constructor out of order
     * fails to compile instead of mixing up dependencies.
     */
    public static PersonProfileHelper newInstance(Context context, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, EnvironmentClients environmentClients, AccountSynchronizer accountSynchronizer, PreferenceStorage preferenceStorage, TimeProvider timeProvider, UiLanguageProvider uiLanguageProvider, PassportAnalyticsReporter passportAnalyticsReporter, AuthXTokenRequest authXTokenRequest) {
        return new PersonProfileHelper(context, bootstrappedAccountsRetriever, environmentClients, accountSynchronizer, preferenceStorage, timeProvider, uiLanguageProvider, passportAnalyticsReporter, authXTokenRequest);
    }

    @Override
    public PersonProfileHelper get() {
        // Java evaluates the nine provider calls left to right. If one throws, the rest are
        // skipped and no helper is built.
        return newInstance(this.contextProvider.get(), this.accountsProvider.get(), this.clientProvider.get(), this.accountsRegistrarProvider.get(), this.storageProvider.get(), this.commonProvider.get(), this.configProvider.get(), this.analyticsProvider.get(), this.accountRequestProvider.get());
    }
}
