/*
 * Deletes the record table row for one collection and record id through a reused prepared
 * statement.
 */
package sync.db;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

final class RecordDeleter extends StatementHolder {

    RecordDeleter(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        return "DELETE FROM "
                + "`record` "
                + "WHERE `collection_id` =? "
                + "AND `record_id` =?";
    }

    void deleteRecord(@NonNull String collectionId, @NonNull String recordId) {
        SQLiteStatement statement = acquire();
        try {
            statement.bindString(1, collectionId);
            statement.bindString(2, recordId);
            // Rows in other tables are not touched by this statement.
            statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

}
