/*
 * Finds the _id of a field's root value row, the one with parent_id -1, and returns -1 when the
 * field has none.
 */
package sync.db;

import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

final class RootValueIdQuery extends StatementHolder {

    long getRootValueId(long fieldId) {
        SQLiteStatement statement = acquire();
        try {
            statement.bindLong(1, fieldId);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException ex) {
            return -1;
        } finally {
            release(statement);
        }
    }

    RootValueIdQuery(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        return "SELECT `_id` FROM `value` WHERE `internal_field_id` =? AND `parent_id` = -1 LIMIT 1";
    }
}
