/*
 * Supplies CurrentAccountAnalyticsHelper instances to dagger. Eight providers are kept from
 * construction: the Android context, preference storage, the current-account manager, two database
 * helpers, an event reporter, properties and a time source. The get method resolves each one and
 * hands them to newInstance, which calls the helper's constructor in the same order. Nothing is
 * cached, so each get builds a new helper.
 */
package com.yandex.passport.internal.analytics;

import android.content.Context;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.storage.PreferenceStorage;

public final class AnalyticsReporterFactory implements dagger.internal.Factory<CurrentAccountAnalyticsHelper> {
  private final javax.inject.Provider<Context> context;

  private final javax.inject.Provider<PreferenceStorage> storage;

  private final javax.inject.Provider<CurrentAccountManager> accounts;

  /**
   * Both DatabaseHelper here and AccountDatabaseHelper below are injected, and they fill separate
   * constructor slots.
   */
  private final javax.inject.Provider<DatabaseHelper> database;

  /**
   * A provider of any EventReporter subtype is accepted, because get only needs its value as an
   * EventReporter.
   */
  private final javax.inject.Provider<? extends EventReporter> eventReporter;

  private final javax.inject.Provider<PassportProperties> properties;

  private final javax.inject.Provider<AccountDatabaseHelper> databaseHelper;

  /**
   * Named commonConfig, but it is typed as a TimeProvider and becomes the helper's last
   * constructor argument.
   */
  private final javax.inject.Provider<TimeProvider> commonConfig;

  public AnalyticsReporterFactory(javax.inject.Provider<Context> context, javax.inject.Provider<PreferenceStorage> storage,
      javax.inject.Provider<CurrentAccountManager> accounts, javax.inject.Provider<DatabaseHelper> database,
      javax.inject.Provider<? extends EventReporter> eventReporter, javax.inject.Provider<PassportProperties> properties,
      javax.inject.Provider<AccountDatabaseHelper> databaseHelper, javax.inject.Provider<TimeProvider> commonConfig) {
    this.context = context;
    this.storage = storage;
    this.accounts = accounts;
    this.database = database;
    this.eventReporter = eventReporter;
    this.properties = properties;
    this.databaseHelper = databaseHelper;
    this.commonConfig = commonConfig;
  }

  public static AnalyticsReporterFactory create(javax.inject.Provider<Context> context,
      javax.inject.Provider<PreferenceStorage> storage, javax.inject.Provider<CurrentAccountManager> accounts,
      javax.inject.Provider<DatabaseHelper> database, javax.inject.Provider<? extends EventReporter> eventReporter,
      javax.inject.Provider<PassportProperties> properties, javax.inject.Provider<AccountDatabaseHelper> databaseHelper,
      javax.inject.Provider<TimeProvider> commonConfig) {
    return new AnalyticsReporterFactory(context, storage, accounts, database, eventReporter, properties, databaseHelper, commonConfig);
  }

  /**
   * Builds the helper directly from resolved dependencies, with no providers involved; the
   * argument order must match the helper's constructor.
   */
  public static CurrentAccountAnalyticsHelper newInstance(Context context, PreferenceStorage storage,
      CurrentAccountManager accounts, DatabaseHelper database, EventReporter eventReporter,
      PassportProperties properties, AccountDatabaseHelper databaseHelper,
      TimeProvider commonConfig) {
    return new CurrentAccountAnalyticsHelper(context, storage, accounts, database, eventReporter, properties, databaseHelper, commonConfig);
  }

  @Override
  public CurrentAccountAnalyticsHelper get() {
    // The providers are resolved left to right in parameter order. An exception from any of them
    // stops construction before the later providers are asked.
    return newInstance(context.get(), storage.get(), accounts.get(), database.get(), eventReporter.get(), properties.get(), databaseHelper.get(), commonConfig.get());
  }
}
