/*
 * Assembles LogoutAccountUseCase for Dagger from six dependencies: dispatchers, accounts
 * retriever, master account remover, autologin account chooser, current account manager and
 * analytics reporter. The constructor and create only keep the providers. Each get resolves them
 * in that order and hands them to newInstance, which calls the constructor with the same sequence.
 * No instance is kept, so every request builds a new use case.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.autologin.AutologinAccountChooser;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.tokens.MasterAccountRemover;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenUseCaseFactory implements Factory<LogoutAccountUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * Supplies the BootstrappedAccountsRetriever; it is separate from accountProvider below, and
     * the two names differ by a single letter.
     */
    private final Provider<BootstrappedAccountsRetriever> accountsProvider;
    /**
     * Despite its name, this field supplies the MasterAccountRemover, the third argument.
     */
    private final Provider<MasterAccountRemover> tokensProvider;
    private final Provider<AutologinAccountChooser> autologinProvider;
    /**
     * Supplies the CurrentAccountManager, the fifth argument; do not confuse it with
     * accountsProvider.
     */
    private final Provider<CurrentAccountManager> accountProvider;
    private final Provider<PassportAnalyticsReporter> analyticsProvider;

    public TokenUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<MasterAccountRemover> tokensProvider, Provider<AutologinAccountChooser> autologinProvider, Provider<CurrentAccountManager> accountProvider, Provider<PassportAnalyticsReporter> analyticsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.tokensProvider = tokensProvider;
        this.autologinProvider = autologinProvider;
        this.accountProvider = accountProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static TokenUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<MasterAccountRemover> tokensProvider, Provider<AutologinAccountChooser> autologinProvider, Provider<CurrentAccountManager> accountProvider, Provider<PassportAnalyticsReporter> analyticsProvider) {
        return new TokenUseCaseFactory(coroutineProvider,accountsProvider,tokensProvider,autologinProvider,accountProvider,analyticsProvider);
    }

    /**
     * The six parameter types all differ, so passing arguments in the wrong order, including
     * mixing up the retriever and the manager, fails to compile rather than misbehaving at run
     * time.
     */
    public static LogoutAccountUseCase newInstance(CoroutineDispatchers coroutineDispatchers, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, MasterAccountRemover masterAccountRemover, AutologinAccountChooser autologinAccountChooser, CurrentAccountManager currentAccountManager, PassportAnalyticsReporter passportAnalyticsReporter) {
        return new LogoutAccountUseCase(coroutineDispatchers,bootstrappedAccountsRetriever,masterAccountRemover,autologinAccountChooser,currentAccountManager,passportAnalyticsReporter);
    }

    @Override // javax.inject.Provider
    public LogoutAccountUseCase get() {
        // All six providers are called once per get, left to right; an exception from any of them
        // aborts construction and leaves the later providers uncalled.
        return newInstance(this.coroutineProvider.get(),this.accountsProvider.get(),this.tokensProvider.get(),this.autologinProvider.get(),this.accountProvider.get(),this.analyticsProvider.get());
    }
}
