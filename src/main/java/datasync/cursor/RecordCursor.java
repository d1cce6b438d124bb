/*
 * Wraps a cursor over record rows, resolving column indexes once at construction; only the
 * collection id of the current row is exposed through a getter.
 */
package datasync.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;

public class RecordCursor extends CursorWrapper {

    private final int changeTypeColumn;
    private final int collectionIdColumn;
    private final int recordIdColumn;
    private final int revisionColumn;
    private final int rowIdColumn;

    public RecordCursor(@NonNull Cursor cursor) {
        super(cursor);

        // Each index is -1 when the query did not select that column name.
        rowIdColumn = getColumnIndex("_id");
        recordIdColumn = getColumnIndex("record_id");
        collectionIdColumn = getColumnIndex("collection_id");
        revisionColumn = getColumnIndex("revision");
        changeTypeColumn = getColumnIndex("internal_change_type");
    }

    public String getCollectionId() {
        return getString(collectionIdColumn);
    }

}
