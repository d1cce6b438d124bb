/*
 * Holds one record's fields as a map from field id to ValueDto, copied out of a RecordDto when the
 * record is built. Each field is handed out as a FieldValue that carries the record's full address
 * (database, collection, record and field id) plus the shared store, context and dispatcher. The
 * record's revision is read from the DTO at construction.
 */
package datasync.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.ValueDto;
import com.yandex.datasync.internal.model.response.FieldDto;
import com.yandex.datasync.internal.model.response.RecordDto;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sync.SyncProvider;
import dispatch.Dispatcher;

public class DataRecord {

    @NonNull private final SyncProvider store;
    @NonNull private final YDSContext context;
    private final long revision;
    @NonNull private final String databaseId;
    @NonNull private final String collectionId;
    @NonNull private final String recordId;
    @NonNull private final Dispatcher dispatcher;
    @NonNull private final Map<String, ValueDto>  values;

    public DataRecord(@NonNull final SyncProvider store,
                      @NonNull final YDSContext context,
                      @NonNull final String databaseId,
                      @NonNull final String collectionId,
                      @NonNull final String recordId,
                      @NonNull final Dispatcher dispatcher,
                      @NonNull final RecordDto record) {
        this.store = store;
        this.context = context;

        this.databaseId = databaseId;
        this.collectionId = collectionId;

        this.recordId = recordId;
        this.dispatcher = dispatcher;
        revision = record.getRevision();

        // A fresh map, so later changes to the DTO's field list do not affect this record. It must
        // exist before loadFields runs.
        values = new HashMap<>();
        loadFields(record);
    }

    private void loadFields(@NonNull final RecordDto record) {
        for (final FieldDto field : record.getFields()) {
            // On a duplicate field id, the later field replaces the earlier one.
            values.put(field.getFieldId(), field.getValue());
        }
    }

    @NonNull
    public String[] getFieldNames() {
        Set<String> fieldNames = values.keySet();
        // Returns a new array on each call, in HashMap key order, so the order is unspecified.
        return fieldNames.toArray(new String[fieldNames.size()]);
    }

    @Nullable
    public FieldValue getField(@NonNull final String name) {
        // An absent name gives null rather than an exception, and each hit builds a new
        // FieldValue.
        return values.containsKey(name) ? new FieldValue(store, context, databaseId, collectionId, recordId, name, dispatcher, values.get(name)) : null;
    }

    @NonNull
    public String getRecordId() {
        return recordId;
    }

    @Override
    public String toString() {
        return "Record{" +
                "valuesMap=" + values +
                ", collectionId='" + collectionId + '\'' +
                ", recordId='" + recordId + '\'' +
                '}';
    }
}
