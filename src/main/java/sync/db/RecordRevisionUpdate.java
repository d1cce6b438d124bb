/*
 * Sets the revision of the record row matching a collection id and record id, through a compiled
 * statement reused via StatementHolder.
 */
package sync.db;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

final class RecordRevisionUpdate extends StatementHolder {

    void updateRevision(@NonNull String collectionId, @NonNull String recordId, long revision) {
        SQLiteStatement statement = acquire();
        try {
            // Bind indexes follow the placeholders in getSql: revision first, then the two ids. A
            // missing record updates no row and raises nothing.
            statement.bindLong(1, revision);
            statement.bindString(2, collectionId);
            statement.bindString(3, recordId);
            statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    RecordRevisionUpdate(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        return "UPDATE `record` SET `revision` =? WHERE `collection_id` =? AND `record_id` =?";
    }
}
