/*
 * Deletes value table rows at one list position, with the parent or field condition chosen by
 * flags. Each public method passes one real id plus a -1 for the side whose check its flag turns
 * off.
 */
package sync.db;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

final class ValueDeleter extends StatementHolder {

    ValueDeleter(@NonNull DatabaseWrapper database) {
        super(database);
    }

    @NonNull
    @Override
    protected String getSql() {
        // each "? OR" flag, when true, disables the column check after it
        return "DELETE FROM "
                + "`value` "
                + "WHERE `list_position` =? "
                + "AND (? OR `parent_id` =?) "
                + "AND (? OR `internal_field_id` =?)";
    }

    private void executeDelete(long listPosition, boolean allParents, long parentId, boolean allFields, long internalFieldId) {
        SQLiteStatement statement = acquire();
        try {
            // The position is always compared; only the parent and field checks can be turned off.
            statement.bindLong(1, listPosition);
            statement.bindLong(2, allParents ? 1 : 0);
            statement.bindLong(3, parentId);
            statement.bindLong(4, allFields ? 1 : 0);
            statement.bindLong(5, internalFieldId);
            statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    void deleteListItemsOfField(long internalFieldId, long listPosition) {
        // Matches the position across every parent of this field; the -1 parent id is never
        // compared.
        executeDelete(listPosition, true, -1, false, internalFieldId);
    }

    void deleteListItem(long parentId, long listPosition) {
        // Matches the position under one parent within any field; the -1 field id is never
        // compared.
        executeDelete(listPosition, false, parentId, true, -1);
    }

}
