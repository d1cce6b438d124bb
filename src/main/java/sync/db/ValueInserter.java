/*
 * Inserts one value table row for a value: its field id, type, string form, parent, list position
 * and optional change type. insertValue binds all seven parameters on a reused statement and
 * returns the new row id.
 */
package sync.db;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.ValueDto;
import datasync.db.DatabaseWrapper;

final class ValueInserter extends StatementHolder {

    ValueInserter(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        return "INSERT INTO "
                + "`value` "
                + "(`internal_field_id`,`type`,`value`,`"
                + "parent_id`,`list_position`,`"
                + "list_position_original`,`internal_change_type" +
                "`) VALUES (?,?,?,?,?,?,?)";
    }

    long insertValue(@NonNull ValueDto value, @Nullable FieldChangeType changeType,
                     long internalFieldId, long parentId, long listPosition) {
        SQLiteStatement statement = acquire();
        try {
            statement.bindLong(1, internalFieldId);
            // The type is stored as its String.valueOf text, not as a number.
            statement.bindString(2, String.valueOf(value.getType()));
            String stringValue = value.asString();
            // A value whose string form is null is stored as SQL NULL.
            if (stringValue == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, stringValue);
            }
            statement.bindLong(4, parentId);
            statement.bindLong(5, listPosition);
            // The same position goes into list_position_original, so both columns match when the
            // row is created. Example: position 3 stores 3 in both.
            statement.bindLong(6, listPosition);
            // A null change type is stored as SQL NULL; otherwise the enum constant's name is
            // stored.
            if (changeType == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, changeType.name());
            }
            // executeInsert returns the new row id, or -1 if the insert fails.
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

}
