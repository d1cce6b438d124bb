/*
 * Presents one collection of a synced database as DataRecord objects. It holds a map from record
 * id to RecordDto and wraps the matching DTO in a new DataRecord on each lookup. Every DataRecord
 * carries the same store, context, database id, collection id and dispatcher, so records reach the
 * same backend as their collection.
 */
package datasync.data;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.response.RecordDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sync.SyncProvider;
import dispatch.Dispatcher;

public class DataCollection {

    @NonNull private final SyncProvider store;
    @NonNull private final YDSContext context;
    @NonNull private final String databaseId;
    @NonNull private final String collectionId;
    @NonNull private final Dispatcher dispatcher;
    @NonNull private final Map<String, RecordDto> records;

    public DataCollection(@NonNull final SyncProvider store,
                          @NonNull final YDSContext context,
                          @NonNull final String databaseId,
                          @NonNull final String collectionId,
                          @NonNull final Dispatcher dispatcher,
                          @NonNull final Map<String, RecordDto> records) {
        this.store = store;
        this.context = context;
        this.databaseId = databaseId;
        this.dispatcher = dispatcher;
        this.collectionId = collectionId;
        // The map is kept as given, not copied, so changes its owner makes to it show through
        // here.
        this.records = records;
    }

    @NonNull
    public DataRecord getRecord(@NonNull final String recordId) {
        // Check hasRecord first: for an unknown id the map returns null, and DataRecord's
        // constructor calls getRevision on it, which throws NullPointerException.
        return toRecord(recordId, records.get(recordId));
    }

    public List<DataRecord> getRecords() {
        final List<DataRecord> collections = new ArrayList<>();
        // Order follows the map's iteration order. With the HashMap that DataSnapshot supplies,
        // that order is unspecified, and an empty map gives an empty list.
        for (final Map.Entry<String, RecordDto> recordDto : records.entrySet()) {
            collections.add(toRecord(recordDto.getKey(), recordDto.getValue()));
        }
        return collections;
    }

    private DataRecord toRecord(@NonNull final String recordId, @NonNull final RecordDto recordDto) {
        return new DataRecord(store, context, databaseId, collectionId, recordId, dispatcher, recordDto);
    }

    @NonNull
    public String getCollectionId() {
        return collectionId;
    }

    public boolean hasRecord(@NonNull final String recordId) {
        return records.containsKey(recordId);
    }

    @Override
    public String toString() {
        return "Collection{" +
                "databaseId='" + databaseId + '\'' +
                ", records=" + records +
                ", collectionId='" + collectionId + '\'' +
                '}';
    }
}
