package com.yandex.passport.internal.analytics

import android.content.Context
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * Built by AnalyticsReporterFactory for the process graph; no code calls a member, so it holds only
 * what the factory passes.
 */
class CurrentAccountAnalyticsHelper(
    context: Context,
    preferenceStorage: PreferenceStorage,
    currentAccountManager: CurrentAccountManager,
    databaseHelper: DatabaseHelper,
    eventReporter: EventReporter,
    properties: PassportProperties,
    legacyDatabaseHelper: AccountDatabaseHelper,
    clock: TimeProvider,
)
