/*
 * Deletes rows from the field table with one prepared statement. The flag argument switches
 * between deleting every field of a record and deleting a single field. Both public methods route
 * through executeDelete, which acquires the statement, binds all four parameters and releases it
 * in a finally block.
 */
package sync.db;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import datasync.db.DatabaseWrapper;

final class FieldDeleter extends StatementHolder {

    FieldDeleter(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        // a true third argument matches every field of the record
        return "DELETE FROM "
                + "`field` "
                + "WHERE `collection_id` =? "
                + "AND `record_id` =? "
                + "AND (? OR `field_id` =?)";
    }

    private void executeDelete(@NonNull String collectionId,
                               @NonNull String recordId,
                               boolean allFields,
                               @Nullable String fieldId) {
        // The statement is acquired per call and released in finally, even when binding or
        // execution throws.
        SQLiteStatement statement = acquire();
        try {
            statement.bindString(1, collectionId);
            statement.bindString(2, recordId);
            statement.bindLong(3, allFields ? 1 : 0);
            if (fieldId == null) {
                // With deleteAllFields the flag is 1, so the null bound here is never compared.
                // Example: deleteField("c","r","f") binds 0, and only rows with field_id "f" are
                // removed.
                statement.bindNull(4);
            } else {
                statement.bindString(4, fieldId);
            }
            statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    void deleteAllFields(@NonNull String collectionId, @NonNull String recordId) {
        executeDelete(collectionId, recordId, true, null);
    }

    void deleteField(@NonNull String collectionId, @NonNull String recordId, @NonNull String fieldId) {
        executeDelete(collectionId, recordId, false, fieldId);
    }

}
