/*
 * Converts between server snapshots and the local record, field and value tables. getSnapshot and
 * getCollectionSnapshot read snapshot_view for records not stamped DELETE and rebuild each
 * record's fields and nested list values through queryRecords. They then fill revision and
 * timestamps from the DatabasesCache, which only the provider constructor sets. saveSnapshot
 * writes records in one transaction: revisions through RecordInserter, field rows through
 * FieldInserter, and value trees through saveValueRow, which ChangesRepository also calls for
 * local list edits. Root values carry parent id -1 and position -1, and snapshot list children get
 * positions 0, 1, 2 in order under their parent value row.
 */
package sync.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sync.SyncProvider;
import datasync.cursor.FieldValueCursor;
import datasync.db.DatabaseWrapper;
import logging.SyncLogger;
import util.CompositeKey;
import util.ElapsedTime;
import util.SelectionArgs;

import com.yandex.datasync.Datatype;
import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.api.exceptions.BaseException;
import com.yandex.datasync.internal.api.exceptions.NotSyncedException;
import com.yandex.datasync.internal.api.exceptions.http.NotFoundException;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.RecordChangeType;
import com.yandex.datasync.internal.model.ValueDto;
import com.yandex.datasync.internal.model.response.DatabaseDto;
import com.yandex.datasync.internal.model.response.FieldDto;
import com.yandex.datasync.internal.model.response.RecordDto;
import com.yandex.datasync.internal.model.response.RecordsDto;
import com.yandex.datasync.internal.model.response.SnapshotResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SnapshotRepository extends BaseRepository<SnapshotResponse> {

    private final SyncLogger logger = SyncLogger.getLogger(SnapshotRepository.class);

    /**
     * Null when built from a bare DatabaseWrapper. populateDatabaseInfo then throws
     * IllegalStateException, so only the provider constructor supports the snapshot reads.
     */
    @Nullable
    private final DatabasesCache localDatabase;
    /**
     * Used by updateRecordRevision to write each record's revision.
     */
    @NonNull
    private final RecordInserter revisionUpdater;
    @NonNull
    private final FieldInserter fieldInserter;
    @NonNull
    private final ValueInserter valueInserter;

    /**
     * Takes the data wrapper for databaseId as this repository's database, and the local database
     * wrapper for ydsContext as the source of the DatabasesCache.
     */
    public SnapshotRepository(@NonNull SyncProvider syncProvider, @NonNull YDSContext ydsContext,
                              @NonNull String databaseId) {
        super(syncProvider.getDatabaseWrapper(ydsContext, databaseId));
        DatabaseWrapper localDatabase = syncProvider.getLocalDatabase(ydsContext);
        this.localDatabase = new DatabasesCache(localDatabase);
        this.revisionUpdater = new RecordInserter(database);
        this.fieldInserter = new FieldInserter(database);
        this.valueInserter = new ValueInserter(database);
    }

    /**
     * Instances built here can save values and snapshots but cannot read snapshots, because
     * localDatabase stays null.
     */
    public SnapshotRepository(@NonNull DatabaseWrapper databaseWrapper) {
        super(databaseWrapper);
        localDatabase = null;
        this.revisionUpdater = new RecordInserter(database);
        this.fieldInserter = new FieldInserter(database);
        this.valueInserter = new ValueInserter(database);
    }

    /**
     * Builds the snapshot_view filter. IS NOT keeps rows whose record_internal_change_type is NULL
     * as well as any non-DELETE stamp, which != would drop. A null or empty collectionId omits the
     * collection filter and returns every collection.
     */
    @NonNull
    private RecordsDto getRecords(String collectionId) {
        List<RecordDto> recordDtoList;

        String recordFilter = "record_internal_change_type is not ?";
        String[] args;

        if (!TextUtils.isEmpty(collectionId)) {
            recordFilter += " AND record_collection_id =?";
            args = SelectionArgs.of(RecordChangeType.DELETE, collectionId);
        } else {
            args = SelectionArgs.of(RecordChangeType.DELETE);
        }

        recordDtoList = queryRecords(recordFilter, args);

        RecordsDto recordsDto = new RecordsDto();
        recordsDto.setItems(recordDtoList);

        return recordsDto;
    }

    /**
     * Fields without a value or with an empty id are skipped silently.
     */
    private void saveField(@NonNull FieldDto fieldDto, @NonNull String collectionId, @NonNull String recordId) {
        String fieldId = fieldDto.getFieldId();
        ValueDto valueDto = fieldDto.getValue();
        if (valueDto != null && !TextUtils.isEmpty(fieldId)) {
            saveFieldValue(collectionId, recordId, fieldId, valueDto);
        }
    }

    private void saveFields(@NonNull List<FieldDto> fields, @NonNull String collectionId, @NonNull String recordId) {
        for (FieldDto field : fields) {
            saveField(field, collectionId, recordId);
        }
    }

    /**
     * Records missing either id are skipped; otherwise the revision is written before the record's
     * fields.
     */
    private void saveRecord(@NonNull RecordDto recordDto) {
        String collectionId = recordDto.getCollectionId();
        String recordId = recordDto.getRecordId();
        if (recordId == null || collectionId == null) {
            return;
        }
        updateRecordRevision(collectionId, recordId, recordDto.getRevision());
        List<FieldDto> fields = recordDto.getFields();
        saveFields(fields, collectionId, recordId);
    }

    /**
     * Children are saved at positions 0, 1, 2, ... in list order, under parentId, the row id of
     * the list value.
     */
    private void saveValues(@NonNull List<ValueDto> values, @Nullable FieldChangeType fieldChangeType, long fieldRowId, long parentId, boolean shiftItems) {
        int i = 0;
        for (ValueDto value : values) {
            saveValueRow(value, fieldChangeType, fieldRowId, parentId, i++, shiftItems);
        }
    }

    /**
     * Checks run in order: missing cache, empty database id, then unknown database, which throws
     * NotSyncedException. Only after all three pass are revision, id and timestamps copied. The
     * database id is the wrapper's getTableName().
     */
    private void populateDatabaseInfo(@NonNull SnapshotResponse response) throws BaseException {
        if (localDatabase == null) {
            throw new IllegalStateException("Invalid initialization of SnapshotRepository");
        }
        String databaseId = getDatabase().getTableName();
        if (TextUtils.isEmpty(databaseId)) {
            throw new IllegalStateException("database id can't be null");
        }
        DatabaseDto localDatabaseDto = this.localDatabase.findDatabase(databaseId);
        if (localDatabaseDto == null) {
            throw new NotSyncedException("database " + databaseId + " not synced yet");
        }
        response.setRevision(localDatabaseDto.getRevision());
        response.setDatabaseId(localDatabaseDto.getDatabaseId());
        response.setCreated(localDatabaseDto.getCreated());
        response.setModified(localDatabaseDto.getModified());
    }

    /**
     * Reads every record not stamped DELETE. recordsCount is the number of records, not of fields
     * or values.
     */
    @NonNull
    public SnapshotResponse getSnapshot() throws BaseException {
        logger.info("Snapshot retrieving started");
        long startTime = System.nanoTime();
        SnapshotResponse snapshotResponse = new SnapshotResponse();
        RecordsDto records = getRecords(null); // null => all
        snapshotResponse.setRecords(records);
        snapshotResponse.setRecordsCount(records.getItems().size());
        populateDatabaseInfo(snapshotResponse);
        logger.info("Snapshot retrieving ended (" + ElapsedTime.since(startTime) + "ms)");

        return snapshotResponse;
    }

    /**
     * Unlike getSnapshot, an empty result here is an error: a collection with no remaining records
     * throws NotFoundException before the database info is checked.
     */
    @NonNull
    public SnapshotResponse getCollectionSnapshot(@NonNull String collectionId) throws BaseException {
        logger.info("Collection " + collectionId + " retrieving started");
        long startTime = System.nanoTime();
        SnapshotResponse snapshotResponse = new SnapshotResponse();
        RecordsDto records = getRecords(collectionId);
        if (records.getItems().isEmpty()) {
            throw new NotFoundException("Collection '" + collectionId + "' not found");
        }
        snapshotResponse.setRecords(records);
        populateDatabaseInfo(snapshotResponse);
        logger.info("Collection " + collectionId + " retrieving ended (" + ElapsedTime.since(startTime) + "ms)");

        return snapshotResponse;
    }

    /**
     * Assembles records from snapshot_view rows in one pass. Records are keyed by record row id,
     * fields by field and record row ids, and list values by value, field and record row ids. The
     * cursor may return a child before or after its list, and the maps below reconcile both
     * orders.
     */
    public List<RecordDto> queryRecords(String selection, String[] selectionArgs) {
        Map<String, RecordDto> recordRowMap = new LinkedHashMap<>();
        try (FieldValueCursor cursor = new FieldValueCursor(query("snapshot_view", selection, selectionArgs))) {
            if (cursor.moveToFirst()) {
                Map<CompositeKey, FieldDto> fieldMap = new HashMap<>();
                Map<CompositeKey, ValueDto> valueMap = new HashMap<>();
                Map<CompositeKey, List<ValueDto>> listValuesMap = new HashMap<>();
                do {
                    String recordRowId = cursor.getRecordRowId();
                    RecordDto recordDto = recordRowMap.get(recordRowId);
                    if (recordDto == null) {
                        recordDto = new RecordDto(
                                cursor.getRecordId(), cursor.getCollectionId(),
                                new ArrayList<FieldDto>(), cursor.getRecordRevision()
                        );
                        recordRowMap.put(recordRowId, recordDto);
                    }
                    long parentId = cursor.getParentId();
                    Datatype valueType = cursor.getValueType();
                    String fieldRowId = cursor.getFieldRowId();
                    long valueRowId = cursor.getValueRowId();
                    FieldDto fieldDto = null;
                    CompositeKey fieldRowKey = null;
                    // Only nested rows and LIST roots share a FieldDto through fieldMap, since
                    // they span several rows; a scalar root row always gets a new FieldDto.
                    if (parentId != -1L || valueType == Datatype.LIST) {
                        fieldRowKey = new CompositeKey(fieldRowId, recordRowId);
                        fieldDto = fieldMap.get(fieldRowKey);
                    }
                    if (fieldDto == null) {
                        fieldDto = new FieldDto(cursor.getFieldId());
                        recordDto.getFields().add(fieldDto);
                        if (fieldRowKey != null) {
                            fieldMap.put(fieldRowKey, fieldDto);
                        }
                    }
                    List<ValueDto> listValues = null;
                    CompositeKey listValuesKey = null;
                    // A LIST value picks up any children that arrived earlier and were parked in
                    // listValuesMap under its own key; with none, listValues stays null.
                    if (valueType == Datatype.LIST) {
                        listValuesKey = new CompositeKey(valueRowId, fieldRowId, recordRowId);
                        listValues = listValuesMap.get(listValuesKey);
                    }
                    ValueDto valueDto = new ValueDto(
                            valueType,
                            cursor.getValue(),
                            valueRowId,
                            cursor.getListPosition(),
                            cursor.getListPositionOriginal(),
                            cursor.getFieldChangeType(),
                            listValues
                    );
                    // Registering the LIST value under its key lets children that come later
                    // append straight to it.
                    if (listValuesKey != null) {
                        valueMap.put(listValuesKey, valueDto);
                    }
                    // Root values (parent id -1) become the field's value, and nested ones attach
                    // to their parent list.
                    if (parentId == -1L) {
                        fieldDto.setValue(valueDto);
                    } else {
                        CompositeKey key = new CompositeKey(parentId, fieldRowId, recordRowId);
                        ValueDto parentValue = valueMap.get(key);
                        // The parent has not been seen yet, so the child is parked in
                        // listValuesMap under the parent's key. For example, a child of value row
                        // 7 waits there until row 7 is read and takes the list.
                        if (parentValue == null) {
                            List<ValueDto> valueDtoList = listValuesMap.get(key);
                            if (valueDtoList == null) {
                                valueDtoList = new ArrayList<>();
                            }
                            valueDtoList.add(valueDto);
                            listValuesMap.put(key, valueDtoList);
                        } else {
                            parentValue.getListValues().add(valueDto);
                        }
                    }
                } while (cursor.moveToNext());
            }
        }

        // Records come out in the order of their first row in the cursor.
        return new ArrayList<>(recordRowMap.values());
    }

    /**
     * Writes nothing when the response has no records. Otherwise all records go through one
     * transaction, marked successful only if saveRecords returns normally.
     */
    public void saveSnapshot(@NonNull SnapshotResponse snapshotResponse) {
        logger.info("Snapshot saving started");
        long startTime = System.nanoTime();
        RecordsDto records = snapshotResponse.getRecords();

        if (records != null) {
            database.beginTransaction();
            try {
                saveRecords(records);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        logger.info("Snapshot saving ended (" + ElapsedTime.since(startTime) + "ms)");
    }

    /**
     * Gets a field row id from FieldInserter, then saves the value tree as that field's root with
     * no change type, since snapshot data carries no local edit.
     */
    public void saveFieldValue(@NonNull String collectionId,
                               @NonNull String recordId,
                               @NonNull String fieldId,
                               @NonNull ValueDto value) {
        long fieldRowId = fieldInserter.insertField(collectionId, recordId, fieldId);
        saveRootValue(value, null, fieldRowId);
    }

    public void saveRecords(@NonNull RecordsDto records) {
        for (RecordDto recordDto : records.getItems()) {
            saveRecord(recordDto);
        }
    }

    /**
     * listPosition is the slot among siblings under parentId. With shiftItems, siblings at or
     * after it move up one first: siblings at 0, 1, 2 with an insert at 1 end as 0, 2, 3, with the
     * new value at 1.
     */
    void saveValueRow(@NonNull ValueDto value, @Nullable FieldChangeType fieldChangeType,
                      long fieldRowId, long parentId, long listPosition, boolean shiftItems) {
        if (shiftItems) {
            String query = "UPDATE value SET list_position = list_position +1  WHERE (? <= list_position AND ? = parent_id);";
            database.getDatabase().execSQL(query, new Object[]{listPosition, parentId});
        }
        // The new row id becomes the parent id of a LIST's children, so the children are written
        // only after their list row exists.
        long valueRowId = valueInserter.insertValue(value, fieldChangeType, fieldRowId, parentId, listPosition);
        if (Datatype.LIST == value.getType()) {
            saveValues(value.getListValues(), fieldChangeType, fieldRowId, valueRowId, shiftItems);
        }
    }
    
    /**
     * Writes the record row for these ids with the given revision through RecordInserter.
     */
    public void updateRecordRevision(@NonNull String collectionId,
                                     @NonNull String recordId,
                                     long revision) {
        revisionUpdater.insertRecord(collectionId, recordId, revision);
    }

    /**
     * Root values use -1 for both parent id and list position and never shift siblings.
     */
    void saveRootValue(@NonNull ValueDto value, @Nullable FieldChangeType fieldChangeType,
                       long fieldRowId) {
        saveValueRow(value, fieldChangeType, fieldRowId, -1L, -1L, false);
    }
}
