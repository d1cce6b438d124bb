/*
 * Creates SaveAccountUseCase objects for Dagger from four providers: dispatchers, an
 * AccountsSaver, a DatabaseHelper and an analytics reporter. The providers are stored when the
 * factory is made and read only inside get, which passes one value from each, in field order, to
 * newInstance and from there to the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.database.DatabaseHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped, so each get returns a new SaveAccountUseCase instance.
 */
public final class AccountDatabaseUseCaseFactory implements Factory<SaveAccountUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<AccountsSaver> accountsProvider;
    private final Provider<DatabaseHelper> databaseProvider;
    private final Provider<PassportAnalyticsReporter> analyticsProvider;

    public AccountDatabaseUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<AccountsSaver> accountsProvider, Provider<DatabaseHelper> databaseProvider, Provider<PassportAnalyticsReporter> analyticsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.databaseProvider = databaseProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AccountDatabaseUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<AccountsSaver> accountsProvider, Provider<DatabaseHelper> databaseProvider, Provider<PassportAnalyticsReporter> analyticsProvider) {
        return new AccountDatabaseUseCaseFactory(coroutineProvider,accountsProvider,databaseProvider,analyticsProvider);
    }

    /**
     * The parameter order matches the constructor exactly; since all four types differ, a
     * reordering would not compile.
     */
    public static SaveAccountUseCase newInstance(CoroutineDispatchers coroutineDispatchers, AccountsSaver accountsSaver, DatabaseHelper databaseHelper, PassportAnalyticsReporter passportAnalyticsReporter) {
        return new SaveAccountUseCase(coroutineDispatchers,accountsSaver,databaseHelper,passportAnalyticsReporter);
    }

    @Override // javax.inject.Provider
    public SaveAccountUseCase get() {
        // All four providers are called on every get, even when the same use case was requested
        // just before; a null provider causes NullPointerException here.
        return newInstance(this.coroutineProvider.get(),this.accountsProvider.get(),this.databaseProvider.get(),this.analyticsProvider.get());
    }
}
