/*
 * Wraps a cursor over database metadata rows and exposes each column of the current row through a
 * typed getter. Column indexes are resolved once in the constructor from fixed column names, so
 * each getter is only an index read on whatever row the wrapped cursor is positioned at; moving
 * and closing the cursor go through the wrapper as usual.
 */
package datasync.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.internal.model.DatabaseChangeType;

public class DatabaseCursor extends CursorWrapper {

    private final int createdColumn;
    private final int databaseIdColumn;
    private final int fullSnapshotColumn;
    private final int modifiedColumn;
    private final int recordsCountColumn;
    private final int revisionColumn;
    private final int sizeColumn;
    private final int syncedColumn;
    private final int titleColumn;

    public DatabaseCursor(@NonNull Cursor cursor) {
        super(cursor);

        // getColumnIndex returns -1 for a name the query did not select, so every named column
        // must be in the query for its getter to work.
        recordsCountColumn = cursor.getColumnIndex("records_count");
        createdColumn = cursor.getColumnIndex("created");
        modifiedColumn = cursor.getColumnIndex("modified");
        databaseIdColumn = cursor.getColumnIndex("database_id");
        titleColumn = cursor.getColumnIndex("title");
        sizeColumn = cursor.getColumnIndex("size");
        revisionColumn = cursor.getColumnIndex("revision");
        syncedColumn = cursor.getColumnIndex("synced");
        fullSnapshotColumn = cursor.getColumnIndex("full_snapshot");
    }

    @Nullable
    public DatabaseChangeType getChangeType() {
        // The change type is read from the synced column: a null or empty string maps to null, and
        // any other text must exactly name a DatabaseChangeType constant or valueOf throws
        // IllegalArgumentException.
        String value = getString(syncedColumn);
        return TextUtils.isEmpty(value) ? null : DatabaseChangeType.valueOf(value);
    }

    @Nullable
    public String getCreated() {
        return getString(createdColumn);
    }

    @Nullable
    public String getDatabaseId() {
        return getString(databaseIdColumn);
    }

    @Nullable
    public String getModified() {
        return getString(modifiedColumn);
    }

    public int getRecordsCount() {
        return getInt(recordsCountColumn);
    }

    public long getRevision() {
        return getLong(revisionColumn);
    }

    public long getSize() {
        return getLong(sizeColumn);
    }

    @Nullable
    public String getTitle() {
        return getString(titleColumn);
    }

    public boolean isFullSnapshot() {
        // The flag is stored as a number and only exactly 1 counts as true; 0, 2 or any other
        // value gives false.
        return getInt(fullSnapshotColumn) == 1;
    }

}
