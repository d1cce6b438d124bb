/*
 * Supplies AccountLastActionHelper instances to Dagger. Each get asks the database provider, then
 * the TimeProvider provider, and passes both to newInstance, which builds a new helper. create is
 * a static equivalent of the constructor.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.database.DatabaseHelper;

public final class DatabaseAndCommonFactory implements dagger.internal.Factory<AccountLastActionHelper> {
    private final javax.inject.Provider<DatabaseHelper> databaseProvider;
    /**
     * Supplies the TimeProvider, the helper's second constructor argument.
     */
    private final javax.inject.Provider<TimeProvider> commonProvider;

    public DatabaseAndCommonFactory(javax.inject.Provider<DatabaseHelper> databaseProvider, javax.inject.Provider<TimeProvider> commonProvider) {
        this.databaseProvider = databaseProvider;
        this.commonProvider = commonProvider;
    }

    public static DatabaseAndCommonFactory create(javax.inject.Provider<DatabaseHelper> databaseProvider, javax.inject.Provider<TimeProvider> commonProvider) {
        return new DatabaseAndCommonFactory(databaseProvider, commonProvider);
    }

    public static AccountLastActionHelper newInstance(DatabaseHelper databaseHelper, TimeProvider timeProvider) {
        return new AccountLastActionHelper(databaseHelper, timeProvider);
    }

    @Override
    public AccountLastActionHelper get() {
        // The database provider is asked before the time provider.
        return newInstance(this.databaseProvider.get(), this.commonProvider.get());
    }
}
