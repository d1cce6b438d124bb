/*
 * Builds AccountSelectorViewModel from outside its package, because its constructor is
 * package-private.
 */
package com.yandex.passport.internal.ui.domik.selector;

import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.PassportProperties;


public final class AccountSelectorViewModelFactory {
    public static AccountSelectorViewModel create(PassportProperties properties,
                                                  LoginProperties loginProperties,
                                                  BootstrappedAccountsRetriever bootstrappedAccountsRetriever,
                                                  AccountsUpdater accountsUpdater,
                                                  ClientTokenProvider clientTokenGettingInteractor,
                                                  PassportAnalyticsReporter eventReporter) {
        // Each dependency is passed through unchanged and in the same order; every call creates a
        // new instance, and nothing is cached.
        return new AccountSelectorViewModel(properties, loginProperties, bootstrappedAccountsRetriever, accountsUpdater, clientTokenGettingInteractor, eventReporter);
    }
}
