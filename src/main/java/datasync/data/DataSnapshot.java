/*
 * Turns a SnapshotResponse into records grouped by collection id, then serves each group as a
 * DataCollection that shares the snapshot's store, context, database id and dispatcher. The
 * revision and the record set are fixed at construction. getDatabaseReference gives a
 * SnapshotEditor over the same store, context and database id.
 */
package datasync.data;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.response.RecordDto;
import com.yandex.datasync.internal.model.response.RecordsDto;
import com.yandex.datasync.internal.model.response.SnapshotResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sync.SyncProvider;
import dispatch.Dispatcher;
import datasync.editor.SnapshotEditor;

public class DataSnapshot {

    @NonNull private final SyncProvider store;
    @NonNull private final YDSContext context;
    @NonNull private final String databaseId;
    @NonNull private final Dispatcher dispatcher;
    @NonNull private final Map<String, Map<String, RecordDto>> collections;

    private final long revision;

    public DataSnapshot(@NonNull final SyncProvider store,
                        @NonNull final YDSContext context,
                        @NonNull final String databaseId,
                        @NonNull final Dispatcher dispatcher,
                        @NonNull final SnapshotResponse response) {
        this.store = store;
        this.context = context;
        this.databaseId = databaseId;
        this.dispatcher = dispatcher;
        // Must exist before loadCollections fills it.
        collections = new HashMap<>();
        loadCollections(response);
        revision = response.getRevision();
    }

    /**
     * Groups records as collection id -> record id -> RecordDto. For example, records (c1,r1),
     * (c1,r2) and (c2,r1) become {c1: {r1, r2}, c2: {r1}}. A null records block leaves no
     * collections, and a repeated record id within one collection keeps the last DTO.
     */
    private void loadCollections(final SnapshotResponse response) {
        final RecordsDto recordsDto = response.getRecords();
        if (recordsDto != null) {
            for (final RecordDto recordDto : recordsDto.getItems()) {
                final String collectionId = recordDto.getCollectionId();
                final String recordId = recordDto.getRecordId();
                if (!collections.containsKey(collectionId)) {
                    collections.put(collectionId, new HashMap<>());
                }
                collections.get(collectionId).put(recordId, recordDto);
            }
        }
    }

    @NonNull
    public DataCollection getCollection(@NonNull final String collectionId) {
        // An unknown id throws Resources.NotFoundException, so callers use hasCollection when a
        // collection may be absent.
        if (!collections.containsKey(collectionId)) {
            throw new Resources.NotFoundException();
        }
        // The inner map is handed over directly, so the DataCollection reads this snapshot's data
        // without a copy.
        return new DataCollection(store, context, databaseId, collectionId, dispatcher, collections.get(collectionId));
    }

    public String[] getCollectionIds() {
        // Returns a new array on each call, in HashMap order, so the order is unspecified.
        final Set<String> collectionIds = collections.keySet();
        return collectionIds.toArray(new String[collectionIds.size()]);
    }

    public SnapshotEditor getDatabaseReference() {
        return new SnapshotEditor(store, context, databaseId);
    }

    @NonNull
    public String getDatabaseId() {
        return databaseId;
    }

    public long getRevision() {
        return revision;
    }

    public boolean hasCollection(@NonNull final String collectionId) {
        return collections.containsKey(collectionId);
    }

    @Override
    public String toString() {
        return "Snapshot{" +
                "databaseId='" + databaseId + '\'' +
                ", collections=" + collections +
                ", revision=" + revision +
                '}';
    }
}
