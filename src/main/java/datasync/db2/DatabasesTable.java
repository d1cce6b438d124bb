/*
 * Defines the SQLite schema of the databases table, holding one row per database_id with its
 * counts, timestamps, revision and sync flags; TableSchema.onCreate executes the returned
 * statement.
 */
package datasync.db2;

import androidx.annotation.NonNull;

public class DatabasesTable extends TableSchema {

    @NonNull
    @Override
    String createSql() {
        // The UNIQUE constraint on database_id uses ON CONFLICT REPLACE, so inserting a row whose
        // database_id already exists deletes the old row and stores the new one instead of
        // failing.
        return "CREATE TABLE " + getTableName() + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", records_count INTEGER" +
                ", created TEXT" +
                ", modified TEXT" +
                ", database_id TEXT" +
                ", title TEXT" +
                ", revision INTEGER" +
                ", size INTEGER" +
                ",synced TEXT" +
                ", full_snapshot INTEGER" +
                ", UNIQUE (database_id" +
                " ) ON CONFLICT REPLACE );";
    }

    @NonNull
    String getTableName() {
        return "databases";
    }

}
