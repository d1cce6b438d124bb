/*
 * Inserts one row into the field table for a collection, record and field id, and returns the new
 * row id.
 */
package sync.db;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

final class FieldInserter extends StatementHolder {

    FieldInserter(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        return "INSERT INTO "
                + "`field` "
                + "(`collection_id`,`record_id`,`"
                + "field_id" +
                "`) VALUES (?,?,?)";
    }

    long insertField(@NonNull String collectionId, @NonNull String recordId, @NonNull String fieldId) {
        SQLiteStatement statement = acquire();
        try {
            statement.bindString(1, collectionId);
            statement.bindString(2, recordId);
            statement.bindString(3, fieldId);
            // executeInsert returns the new row id, or -1 if nothing is inserted; the statement is
            // released in finally either way.
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

}
