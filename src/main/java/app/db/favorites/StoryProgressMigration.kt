/*
 * Copies every row of the legacy StoryProgress table into the Room table of the same name, one row
 * at a time, through a single reused insert statement.
 */
package app.db.favorites

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class StoryProgressMigration : AppMigration() {

    /**
     * Order matches the selected columns name, seenTime and applied: one string and two longs.
     */
    private val binders = arrayOf<(Int, Cursor, SupportSQLiteStatement) -> Unit>(
        AppMigration.Companion::bindString,
        AppMigration.Companion::bindLong,
        AppMigration.Companion::bindLong,
    )

    override fun migrate(appDb: SQLiteDatabase, db: SupportSQLiteDatabase) {
        // INSERT OR REPLACE overwrites a target row with a conflicting key instead of failing the
        // whole copy.
        db.compileStatement("INSERT OR REPLACE INTO `StoryProgress`(`name`,`seenTime`,`applied`) VALUES (?,?,?)").use { storyProgressInsertStatement ->
            appDb.rawQuery("SELECT `name`, `seenTime`, `applied` FROM `StoryProgress`", emptyArray()).use { cur ->
                while (cur.moveToNext()) {
                    bindAll(cur, storyProgressInsertStatement, binders)
                    // The statement is reused, and bindAll rewrites all three arguments before
                    // each insert.
                    storyProgressInsertStatement.executeInsert()
                }
            }
        }
    }
}
