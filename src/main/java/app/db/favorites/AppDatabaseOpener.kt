/*
 * Opens a legacy SQLite file named "room.db" at version 11 just long enough for its data to be
 * copied out, and then deletes it. openDatabase lazily builds a SQLiteOpenHelper whose upgrade
 * step runs the supplied Room migrations against the old file through a delegate. Creation,
 * downgrade, a failed migration or a failed open mark the helper invalid, and the file is then
 * closed, deleted and null is returned. acquire and release count users, and the last release also
 * closes and deletes the file, after which openDatabase keeps returning null.
 */
package app.db.favorites

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.image.getAppComponent
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.data.migration.room.split.AppDatabaseSQLiteDatabaseDelegate
import com.zennolix.android.data.room.logDbCorruptionWithError
import com.zennolix.android.data.room.logDbMigrationError
import java.io.File

class AppDatabaseOpener(
    private val ctx: Context,
    private val getMigrations: () -> Array<Migration>
) {

    private inner class OpenHelper(name: String, version: Int): SQLiteOpenHelper(ctx, name, null, version) {

        /**
         * Written from the helper callbacks and read in openDatabase; once it is false, the next
         * openDatabase call closes and deletes the file.
         */
        @Volatile
        var valid = true

        /**
         * SQLiteOpenHelper calls this when the file has no schema version yet, so there is nothing
         * to migrate, and marking the helper invalid gets the empty file deleted.
         */
        override fun onCreate(db: SQLiteDatabase?) {
            CrashLogger.d { "AppDatabase is not created yet, skip migration" }
            valid = false
        }

        override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            reportError(Exception("unexpected version $oldVersion of $databaseName"))
            CrashLogger.e { "AppDatabase has unexpected version $oldVersion, skip migration" }
            valid = false
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            if (db == null) return
            val migrations = getMigrations()
            // With no migrations the tables are left as they are and the helper stays valid.
            if (migrations.any().not()) return

            try {
                // findMigrationPath returns null when no chain of migrations leads from oldVersion
                // to newVersion, so nothing runs and the helper stays valid; with 9→10 and 10→11
                // registered and oldVersion 9, both run in that order.
                RoomDatabase.MigrationContainer().apply { addMigrations(*migrations) }.findMigrationPath(oldVersion, newVersion)?.forEach { m ->
                    m.migrate(AppDatabaseSQLiteDatabaseDelegate(db))
                }
            } catch (e: Throwable) {
                reportError(e)
                valid = false
                CrashLogger.e { "AppDatabase migrate error=${e.describeThrowable()}" }
            }
        }
    }

    private var openHelper: OpenHelper? = null
    private var databaseFile: File? = null
    /**
     * Number of acquire calls not yet matched by release.
     */
    private var openCount = 0
    private var closed = false

    private fun closeAndDelete() {
        openHelper?.close()
        openHelper = null
        databaseFile?.let { SQLiteDatabase.deleteDatabase(it) }
        databaseFile = null
        closed = true
    }

    @Synchronized
    fun acquire() {
        ++openCount
    }

    @Synchronized
    fun release() {
        // A release without a matching acquire is ignored, so the count never goes negative.
        if (openCount < 1) return
        // For example, after two acquires the first release leaves 1, and the second reaches 0 and
        // deletes the file.
        if (--openCount < 1) closeAndDelete()
    }

    @Synchronized
    fun openDatabase(): SQLiteDatabase? {
        if (closed) return null
        if (openHelper == null) {
            // a missing old database file means there is nothing to migrate
            databaseFile = ctx.getDatabasePath("room.db").also { closed = it != null && !it.exists() }
            if (closed.not()) {
                val helper = OpenHelper("room.db", 11)
                openHelper = helper
                try {
                    // Reading writableDatabase forces the open now, so onCreate, onUpgrade or
                    // onDowngrade have already set valid before the check below.
                    helper.writableDatabase
                } catch (e: Throwable) {
                    reportError(e)
                    openHelper?.valid = false
                    ctx.getAppComponent().metricsReporter.logDbCorruptionWithError("room.db", e)
                    CrashLogger.e { "AppDatabase open error=${e.describeThrowable()}" }
                }
            }
        }
        // Once this has run, openHelper is null, so the line below returns null.
        if (openHelper?.valid == false) closeAndDelete()
        return openHelper?.writableDatabase
    }

    fun reportError(error: Throwable) {
        ctx.getAppComponent().metricsReporter.logDbMigrationError(error)
    }
}
