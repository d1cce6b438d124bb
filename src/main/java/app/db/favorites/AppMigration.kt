/*
 * Base for one-off copies from a legacy SQLiteDatabase into a Room SupportSQLiteDatabase.
 * Subclasses read rows with a cursor and move each column into a prepared statement using the
 * companion binders.
 */
package app.db.favorites

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

abstract class AppMigration {

    // Each binder copies cursor column i into statement argument i + 1 (statement arguments are 1-based)
    protected companion object {

        fun bindBlob(i: Int, cursor: Cursor, statement: SupportSQLiteStatement) {
            // A null blob is bound as SQL NULL instead of being skipped, so the argument from the
            // previous row is not reused.
            cursor.getBlob(i)?.let { statement.bindBlob(i + 1, it) } ?: statement.bindNull(i + 1)
        }

        fun bindFloat(i: Int, cursor: Cursor, statement: SupportSQLiteStatement) {
            // The statement has no float binder, so the value is widened to double after being
            // read at float precision.
            if (!cursor.isNull(i)) statement.bindDouble(i + 1, cursor.getFloat(i).toDouble()) else statement.bindNull(i + 1)
        }

        fun bindLong(i: Int, cursor: Cursor, statement: SupportSQLiteStatement) {
            if (!cursor.isNull(i)) statement.bindLong(i + 1, cursor.getLong(i)) else statement.bindNull(i + 1)
        }

        fun bindString(i: Int, cursor: Cursor, statement: SupportSQLiteStatement) {
            cursor.getString(i)?.let { statement.bindString(i + 1, it) } ?: statement.bindNull(i + 1)
        }

        /**
         * The binder at index i handles cursor column i, so the array order must match both the
         * SELECT column order and the insert placeholders.
         */
        fun bindAll(cursor: Cursor, statement: SupportSQLiteStatement, binders: Array<(Int, Cursor, SupportSQLiteStatement) -> Unit>) {
            binders.forEachIndexed { i, b -> b(i, cursor, statement) }
        }
    }

    /**
     * appDb is the source and db is the Room target; MigrationCallback runs this inside a
     * transaction on db.
     */
    abstract fun migrate(appDb: SQLiteDatabase, db: SupportSQLiteDatabase)
}
