/*
 * Looks up a field row's _id by collection, record and field ids with a compiled statement reused
 * through StatementHolder, returning -1 when no row matches.
 */
package sync.db;

import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

final class FieldIdQuery extends StatementHolder {

    long getFieldId(@NonNull String collectionId, @NonNull String recordId, @NonNull String fieldId) {
        SQLiteStatement statement = acquire();
        try {
            statement.bindString(1, collectionId);
            statement.bindString(2, recordId);
            statement.bindString(3, fieldId);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException ex) {
            return -1;
        } finally {
            release(statement);
        }
    }

    FieldIdQuery(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        return "SELECT `_id` FROM `field` WHERE `collection_id` =? AND `record_id` =? AND `field_id` =? LIMIT 1";
    }
}
