/*
 * Runs a one-off data migration after Room first creates the database. `onCreate` only sets a
 * flag. The following `onOpen`, by which time the tables exist, clears the flag and calls
 * `migrate`. Any throwable is reported and logged rather than rethrown, so opening the database
 * goes ahead even if the migration fails.
 */
package com.zennolix.android.data.migration.room

import app.analytics.MetricsReporter
import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zennolix.android.data.room.logDbMigrationError
import java.io.IOException
import app.util.CrashLogger
import app.util.describeThrowable

abstract class DatabaseOnCreateMigrationCallback(private val techMetrics: MetricsReporter) : RoomDatabase.Callback() {
    /** We should migrate data only when Room will completely create tables */
    private var isNeedMigration = false

    final override fun onOpen(db: SupportSQLiteDatabase) {
        if (!isNeedMigration) return
        // The flag is cleared before `migrate` runs, so a failed migration is not attempted again
        // on later opens of this callback instance.
        isNeedMigration = false
        try {
            migrate(db)
        } catch (t: Throwable) {
            techMetrics.logDbMigrationError(t)
            if (CrashLogger.isLoggingEnabled()) {
                val message = "database migrate error=${t.describeThrowable()}"
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    /** Called once from [onOpen] after the database was created. */
    @Throws(IOException::class)
    protected abstract fun migrate(db: SupportSQLiteDatabase)

    /**
     * Only records that the database is new. Migrating here would run before Room has finished
     * creating its tables.
     */
    final override fun onCreate(db: SupportSQLiteDatabase) {
        isNeedMigration = true
    }
}
