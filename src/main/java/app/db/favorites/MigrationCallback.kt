/*
 * A Room callback that copies the legacy database into the Room database only on the open that
 * follows its creation. onCreate sets a flag, and onOpen consumes it, gets the old database from
 * AppDatabaseOpener and runs the migration in a single transaction. On every open, onOpen then
 * releases the hold on the opener.
 */
package app.db.favorites

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util.CrashLogger
import app.util.describeThrowable

/**
 * Copies data from the old database into the Room database when it was just created.
 */
internal class MigrationCallback(
    private val getMigration: () -> AppMigration,
    private val helper: AppDatabaseOpener,
) : RoomDatabase.Callback() {

    private var created = false

    override fun onCreate(db: SupportSQLiteDatabase) {
        created = true
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // When the Room database already existed, the old file is not opened at all.
        val src = if (created) helper.openDatabase() else null
        created = false
        if (src != null) {
            db.beginTransaction()
            try {
                getMigration().migrate(appDb = src, db = db)
                // If migrate throws, the transaction is never marked successful, so endTransaction
                // rolls back the partial copy; the error is logged and not rethrown.
                db.setTransactionSuccessful()
            } catch (e: Throwable) {
                helper.reportError(e)
                CrashLogger.e { "AppDatabase migrate error=${e.describeThrowable()}" }
            } finally {
                db.endTransaction()
            }
        }
        // Repeated opens call release again, which is harmless because release ignores a count
        // below 1.
        helper.release()
    }
}
