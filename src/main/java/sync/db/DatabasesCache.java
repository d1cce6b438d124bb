/*
 * Keeps one row per database in the databases table, keyed by database_id. findDatabase reads that
 * row back into a DatabaseDto. saveDatabase calls it first to choose between inserting a new row
 * and updating the existing one, and writes the same full set of columns in either case inside a
 * transaction.
 */
package sync.db;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sync.SyncProvider;
import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.response.DatabaseDto;
import com.yandex.datasync.internal.model.response.DatabasesResponse;
import datasync.cursor.DatabaseCursor;
import datasync.db.DatabaseWrapper;

public class DatabasesCache extends BaseRepository<DatabasesResponse> {

    public DatabasesCache(@NonNull DatabaseWrapper database) {
        super(database);
    }

    public DatabasesCache(@NonNull SyncProvider provider, @NonNull YDSContext ydsContext) {
        // The cache works on the wrapper that provider.getLocalDatabase returns for this context.
        super(provider.getLocalDatabase(ydsContext));
    }

    @Nullable
    public DatabaseDto findDatabase(@NonNull String databaseId) {
        String[] selectionArgs = new String[] {databaseId};
        try (DatabaseCursor cursor = new DatabaseCursor(query("databases",
                "database_id = ? ", selectionArgs))) {
            // Only the first matching row is read, and no match gives null; try-with-resources
            // closes the cursor on both paths.
            return cursor.moveToFirst() ? new DatabaseDto(cursor) : null;
        }
    }

    public void saveDatabase(@NonNull DatabaseDto item) {
        String collectionId = item.getDatabaseId();
        // TextUtils.isEmpty is true for both null and "", so a DTO without an id saves nothing.
        if (!TextUtils.isEmpty(collectionId)) {
            // This lookup runs before the transaction begins, and its result decides the branch:
            // null inserts, a found row updates.
            DatabaseDto dto = findDatabase(collectionId);
            ContentValues values = new ContentValues();
            values.put("records_count", item.getRecordsCount());
            values.put("created", item.getCreated());
            values.put("modified", item.getModified());
            values.put("database_id", item.getDatabaseId());
            values.put("title", item.getTitle());
            values.put("size", item.getSize());
            values.put("revision", item.getRevision());
            // The DTO's sync flag is stored in the full_snapshot column.
            values.put("full_snapshot", item.isSynced());
            database.beginTransaction();
            try {
                if (dto == null) {
                    insertRow("databases", values);
                } else {
                    updateRows("databases", values, "database_id =? ",
                            new String[] {collectionId});
                }
                // If insertRow or updateRows throws, this line is skipped and endTransaction rolls
                // the write back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

}
