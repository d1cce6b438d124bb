/*
 * Inserts a record table row holding a collection id, record id and revision through a reused
 * prepared statement.
 */
package sync.db;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

final class RecordInserter extends StatementHolder {

    RecordInserter(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        return "INSERT INTO "
                + "`record` "
                + "(`collection_id`,`record_id`,`"
                + "revision" +
                "`) VALUES (?,?,?)";
    }

    void insertRecord(@NonNull String collectionId, @NonNull String recordId, long revision) {
        SQLiteStatement statement = acquire();
        try {
            statement.bindString(1, collectionId);
            statement.bindString(2, recordId);
            statement.bindLong(3, revision);
            // The row id that executeInsert returns is discarded, so callers get no result from
            // this insert.
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

}
