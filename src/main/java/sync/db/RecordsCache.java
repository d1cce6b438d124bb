/*
 * Serves the records of one database through two SnapshotRepository instances. The remote store is
 * opened from the provider and answers fetchRecords and fetchRecord. The local store sits on the
 * records database passed to the superclass. cacheRecords copies a collection's snapshot from the
 * remote store into the local one. hasRecords and deleteRecords work directly on the local record
 * table.
 */
package sync.db;

import androidx.annotation.NonNull;

import sync.SyncProvider;
import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.api.exceptions.BaseException;
import com.yandex.datasync.internal.model.response.RecordsDto;
import datasync.cursor.RecordCursor;
import datasync.db.DatabaseWrapper;
import util.SelectionArgs;

public class RecordsCache extends BaseRepository<String> {

    @NonNull
    private final SnapshotRepository localStore = new SnapshotRepository(getDatabase());

    @NonNull
    private final SnapshotRepository remoteStore;

    public RecordsCache(@NonNull SyncProvider provider, @NonNull YDSContext ydsContext,
                        @NonNull String databaseId) {
        super(provider.getRecordsDatabase(ydsContext, databaseId));
        remoteStore = new SnapshotRepository(provider, ydsContext, databaseId);
    }

    private RecordsDto queryRecords(@NonNull String where, @NonNull String[]
            whereArgs) {
        // Results always come from the remote store, wrapped in a new RecordsDto.
        RecordsDto result = new RecordsDto();
        result.setItems(remoteStore.queryRecords(where, whereArgs));
        return result;
    }

    @NonNull
    public RecordsDto fetchRecords(@NonNull String collectionId) throws BaseException {
        return queryRecords("record_collection_id =? ",
                SelectionArgs.of(collectionId));
    }

    @NonNull
    public RecordsDto fetchRecord(@NonNull String collectionId, @NonNull String recordId) throws BaseException {
        // Both ids must match, so the result holds at most the rows of that one record.
        return queryRecords("record_collection_id =? "
                        + " AND record_record_id =? ",
                SelectionArgs.of(collectionId, recordId));
    }

    public boolean hasRecords(@NonNull String collectionId) {
        String[] selectionArgs = SelectionArgs.of(collectionId);
        try (RecordCursor cursor = new RecordCursor(
                query("record",
                        "collection_id=?",
                        selectionArgs))) {
            // True as soon as one record row exists for the collection; no rows are read.
            return cursor.moveToFirst();
        }
    }

    public void deleteRecords(@NonNull String collectionId) {
        String[] selectionArgs = SelectionArgs.of(collectionId);
        DatabaseWrapper database = getDatabase();
        database.beginTransaction();
        // Removes every record row of the collection inside its own transaction.
        database.delete("record",
                "collection_id=?",
                selectionArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void cacheRecords(@NonNull String collectionId) {
        try {
            // The remote snapshot is fetched first, and a null records list leaves the local store
            // untouched.
            RecordsDto remoteRecords = remoteStore.getCollectionSnapshot(collectionId).getRecords();
            if (remoteRecords != null) {
                DatabaseWrapper database = getDatabase();
                database.beginTransaction();
                try {
                    // All records are saved in one transaction, so a failure part way rolls back
                    // the whole batch.
                    localStore.saveRecords(remoteRecords);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } catch (BaseException ignored) { }
    }

}
