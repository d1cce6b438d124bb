package com.yandex.passport.internal.analytics;

import android.content.Context;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.storage.PreferenceStorage;

/**
 * Builds a CurrentAccountAnalyticsHelper from eight dependencies, resolved only when get() is
 * called, so each call yields a separate helper.
 */
public final class AnalyticsReporterFactory implements ni.e_2<CurrentAccountAnalyticsHelper> {
  private final cl.a_2<Context> context;

  private final cl.a_2<PreferenceStorage> storage;

  private final cl.a_2<CurrentAccountManager> accounts;

  private final cl.a_2<DatabaseHelper> database;

  private final cl.a_2<EventReporter> eventReporter;

  private final cl.a_2<PassportProperties> properties;

  private final cl.a_2<AccountDatabaseHelper> databaseHelper;

  private final cl.a_2<TimeProvider> commonConfig;

  public AnalyticsReporterFactory(cl.a_2<Context> context, cl.a_2<PreferenceStorage> storage,
      cl.a_2<CurrentAccountManager> accounts, cl.a_2<DatabaseHelper> database,
      cl.a_2<EventReporter> eventReporter, cl.a_2<PassportProperties> properties,
      cl.a_2<AccountDatabaseHelper> databaseHelper, cl.a_2<TimeProvider> commonConfig) {
    this.context = context;
    this.storage = storage;
    this.accounts = accounts;
    this.database = database;
    this.eventReporter = eventReporter;
    this.properties = properties;
    this.databaseHelper = databaseHelper;
    this.commonConfig = commonConfig;
  }

  public static AnalyticsReporterFactory create(cl.a_2<Context> context,
      cl.a_2<PreferenceStorage> storage, cl.a_2<CurrentAccountManager> accounts,
      cl.a_2<DatabaseHelper> database, cl.a_2<EventReporter> eventReporter,
      cl.a_2<PassportProperties> properties, cl.a_2<AccountDatabaseHelper> databaseHelper,
      cl.a_2<TimeProvider> commonConfig) {
    return new AnalyticsReporterFactory(context, storage, accounts, database, eventReporter, properties, databaseHelper, commonConfig);
  }

  /**
   * Parameters are handed to the CurrentAccountAnalyticsHelper constructor by position. Any change
   * to their order must be made there, here and in get() together.
   */
  public static CurrentAccountAnalyticsHelper newInstance(Context context, PreferenceStorage storage,
      CurrentAccountManager accounts, DatabaseHelper database, EventReporter eventReporter,
      PassportProperties properties, AccountDatabaseHelper databaseHelper,
      TimeProvider commonConfig) {
    return new CurrentAccountAnalyticsHelper(context, storage, accounts, database, eventReporter, properties, databaseHelper, commonConfig);
  }

  @Override
  public CurrentAccountAnalyticsHelper get() {
    // All eight holders are read on every call. A null holder passed to create() is accepted there
    // and throws NullPointerException only here.
    return newInstance(context.get(), storage.get(), accounts.get(), database.get(), eventReporter.get(), properties.get(), databaseHelper.get(), commonConfig.get());
  }
}
