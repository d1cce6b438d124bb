/*
 * Records local edits in the record, field and value tables by stamping rows with an
 * internal_change_type, and reads those stamps back as ChangesDto lists. saveChanges walks each
 * ChangesDto inside one transaction. saveRecordChange inserts or re-stamps the record row, then
 * saveFieldChange inserts or re-stamps the field row, looks up its row id, and writes or re-stamps
 * value rows; value inserts go to a SnapshotRepository. getLocalChanges scans local_changes_view
 * once and groups rows by record row id. Root SET and DELETE rows become ChangeDto entries, nested
 * values collect under their list, and list-item rows per field go to ListChangeBuilder. DELETE
 * and LIST_ITEM_DELETE update the change type instead of removing rows.
 */
package sync.db;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sync.SyncProvider;
import datasync.cursor.ValueCursor;
import logging.SyncLogger;
import util.ElapsedTime;
import util.SelectionArgs;
import changes.ListChangeBuilder;

import com.yandex.datasync.Datatype;
import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.api.exceptions.BaseException;
import com.yandex.datasync.internal.model.ChangeDto;
import com.yandex.datasync.internal.model.ChangesDto;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.RecordChangeType;
import com.yandex.datasync.internal.model.ValueDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChangesRepository extends BaseRepository<List<ChangesDto>> {

    private final SyncLogger logger = SyncLogger.getLogger(ChangesRepository.class);

    @NonNull
    private final SnapshotRepository snapshotRepository;
    @NonNull
    private final FieldIdQuery fieldIdQuery;
    @NonNull
    private final RootValueIdQuery rootValueIdQuery;
    @NonNull
    private final ValueDeleter listPositionUpdater;

    /**
     * The three helpers are built on this repository's wrapper. The SnapshotRepository asks
     * syncProvider for the wrapper of the same ydsContext and databaseId.
     */
    public ChangesRepository(@NonNull SyncProvider syncProvider, @NonNull YDSContext ydsContext,
                             @NonNull String databaseId) {
        super(syncProvider.getDatabaseWrapper(ydsContext, databaseId));
        this.snapshotRepository = new SnapshotRepository(syncProvider, ydsContext, databaseId);
        this.fieldIdQuery = new FieldIdQuery(database);
        this.rootValueIdQuery = new RootValueIdQuery(database);
        this.listPositionUpdater = new ValueDeleter(database);
    }

    /**
     * Copies the value row at the cursor's current position into a ValueDto, so it must be called
     * before the cursor moves. listValues is the child list for LIST values and null otherwise.
     */
    @NonNull
    private static ValueDto newValueDto(ValueCursor valueCursor, @Nullable List<ValueDto> listValues) {
        return new ValueDto(
                valueCursor.getValueType(),
                valueCursor.getValue(),
                valueCursor.getValueRowId(),
                valueCursor.getListPosition(),
                valueCursor.getListPositionOriginal(),
                valueCursor.getValueChangeType(),
                listValues
        );
    }

    /**
     * Saves a list item's value as a child of the field's root value row, at position
     * changeDto.getListItem(). rootValueRowId is -1 when the field has no root value row, and the
     * item is then stored with parent id -1.
     */
    private void saveValueChanges(@NonNull ChangeDto changeDto, long fieldRowId) {
        long rootValueRowId = getRootValueId(fieldRowId);

        // Only LIST_ITEM_SET skips shifting. An insert at position 2 first moves existing siblings
        // at 2, 3, ... up by one, while a set writes at 2 without moving them. A change without a
        // value writes no value row.
        boolean shiftItems = (changeDto.getChangeType() != FieldChangeType.LIST_ITEM_SET);
        ValueDto value = changeDto.getValue();
        if (value != null) {
            snapshotRepository.saveValueRow(value, changeDto.getChangeType(), fieldRowId, rootValueRowId, changeDto.getListItem(), shiftItems);
        }
    }

    /**
     * Writes the field-level stamp. SET adds a new field row carrying the three ids. Every other
     * listed type re-stamps the existing row matching collection, record and field ids, and
     * unlisted types do nothing.
     */
    private void applyFieldChange(@NonNull String collectionId, @NonNull String recordId,
                                  @NonNull String fieldId, @NonNull FieldChangeType fieldChangeType) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("internal_change_type", fieldChangeType.name());
        String whereClause = "collection_id =?  AND record_id =?  AND field_id =? ";
        String[] whereArgs = {collectionId, recordId, fieldId};
        switch (fieldChangeType) {
            case SET:
                contentValues.put("collection_id", collectionId);
                contentValues.put("record_id", recordId);
                contentValues.put("field_id", fieldId);
                insertRow("field", contentValues);
                break;
            case DELETE:
            case LIST_ITEM_DELETE:
            case LIST_ITEM_SET:
            case LIST_ITEM_INSERT:
            case LIST_ITEM_MOVE:
                updateRows("field", contentValues, whereClause, whereArgs);
                break;
            default:
                break;
        }
    }

    /**
     * Stamps LIST_ITEM_DELETE on every value row of this field whose list_position equals
     * listItem, leaving the rows in place so getLocalChanges can report them.
     */
    private void deleteListItemValue(long internalFieldId, int listItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("internal_change_type", FieldChangeType.LIST_ITEM_DELETE.name());
        String whereClause = "internal_field_id =?  AND list_position =? ";
        String[] whereArgs = SelectionArgs.of(internalFieldId, listItem);

        updateRows("value", contentValues, whereClause, whereArgs);
    }

    /**
     * Stamps only the field's root value row (parent_id -1), which is how a list edit flags the
     * list itself as changed.
     */
    private void updateParentChangeType(@NonNull FieldChangeType changeType, long internalFieldId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("internal_change_type", changeType.name());
        String whereClause = "internal_field_id =?  AND parent_id =? ";
        String[] whereArgs = SelectionArgs.of(internalFieldId, -1L);
        updateRows("value", contentValues, whereClause, whereArgs);
    }

    /**
     * Stamps every value row of the field, root and nested, as DELETE; the rows stay in the table.
     */
    private void deleteFieldValues(long internalFieldId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("internal_change_type", FieldChangeType.DELETE.name());
        String whereClause = "internal_field_id =? ";
        String[] whereArgs = SelectionArgs.of(internalFieldId);

        updateRows("value", contentValues, whereClause, whereArgs);
    }

    /**
     * Moves the item at position listItem under the field's root value to listItemDest and stamps
     * the change type. The update goes through value_view rather than the value table, and sibling
     * positions are not adjusted here.
     */
    private void updateListPosition(@NonNull ChangeDto changeDto, long internalFieldId) {
        long listItem = changeDto.getListItem();
        long listItemDest = changeDto.getListItemDest();
        FieldChangeType changeType = changeDto.getChangeType();

        String whereClause = "parent_id =?  AND list_position =? ";
        String[] whereArgs = SelectionArgs.of(getRootValueId(internalFieldId), listItem);
        if (changeType != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("list_position", listItemDest);
            contentValues.put("internal_change_type", changeType.name());
            updateRows("value_view", contentValues, whereClause, whereArgs);
        }
    }

    /**
     * A ChangesDto with an empty collection id, an empty record id or no change type is skipped,
     * and its field changes are dropped with it.
     */
    private void saveRecordChanges(@NonNull ChangesDto changesDto) {
        String collectionId = changesDto.getCollectionId();
        String recordId = changesDto.getRecordId();
        RecordChangeType recordChangeType = changesDto.getChangeType();

        List<ChangeDto> changeList = changesDto.getChangeList();

        if (!TextUtils.isEmpty(collectionId) && !TextUtils.isEmpty(recordId)
                && recordChangeType != null) {
            saveRecordChange(collectionId, recordId, recordChangeType, changeList);
        }
    }

    /**
     * Order matters: the field row is inserted or re-stamped before getFieldId, because a SET
     * field is only found after applyFieldChange adds its row.
     */
    private void saveFieldChange(@NonNull String collectionId,
                                 @NonNull String recordId,
                                 @NonNull ChangeDto changeDto) {
        String fieldId = changeDto.getFieldId();
        FieldChangeType fieldChangeType = changeDto.getChangeType();
        if (fieldChangeType == null || fieldId == null) {
            return;
        }
        applyFieldChange(collectionId, recordId, fieldId, fieldChangeType);
        // -1 when no field row matches the three ids.
        long internalFieldId = getFieldId(collectionId, recordId, fieldId);

        switch (fieldChangeType) {
            case SET:
                ValueDto value = changeDto.getValue();
                saveValue(value, fieldChangeType, internalFieldId);
                break;
            case DELETE:
                deleteFieldValues(internalFieldId);
                break;
            case LIST_ITEM_DELETE:
                deleteListItemValue(internalFieldId, changeDto.getListItem());
                updateParentChangeType(fieldChangeType, internalFieldId);
                break;
            case LIST_ITEM_SET:
                // No break here. LIST_ITEM_SET runs updateFieldPosition for the item's position,
                // then falls through to save the new value and stamp the parent like an insert,
                // but without shifting siblings.
                updateFieldPosition(internalFieldId, changeDto.getListItem());
            case LIST_ITEM_INSERT:
                saveValueChanges(changeDto, internalFieldId);
                updateParentChangeType(fieldChangeType, internalFieldId);
                break;
            case LIST_ITEM_MOVE:
                updateListPosition(changeDto, internalFieldId);
                updateParentChangeType(fieldChangeType, internalFieldId);
                break;
            default:
                break;
        }
    }

    private void saveFieldChanges(@NonNull String collectionId, @NonNull String recordId, @NonNull List<ChangeDto> changeList) {
        for (ChangeDto changeDto : changeList) {
            saveFieldChange(collectionId, recordId, changeDto);
        }
    }

    /**
     * INSERT and SET add a new record row, while UPDATE and DELETE re-stamp the existing one; any
     * other type writes no record row. Field changes are saved afterwards in every case, including
     * DELETE.
     */
    private void saveRecordChange(@NonNull String collectionId, @NonNull String recordId,
                                  @NonNull RecordChangeType recordChangeType,
                                  @NonNull List<ChangeDto> fieldChanges) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("internal_change_type", recordChangeType.name());
        switch (recordChangeType) {
            case INSERT:
            case SET:
                contentValues.put("collection_id", collectionId);
                contentValues.put("record_id", recordId);
                insertRow("record", contentValues);
                break;
            case UPDATE:
            case DELETE:
                updateRows("record", contentValues, "collection_id =?  AND record_id =? ",
                        new String[]{collectionId, recordId});
                break;
        }
        saveFieldChanges(collectionId, recordId, fieldChanges);
    }

    /**
     * Rebuilds pending changes in one pass. Records are keyed by row id in a LinkedHashMap, so the
     * output follows the order in which each record first appears in the view. List-item rows are
     * buffered per record and field, converted only after the scan, and appended after that
     * record's root changes.
     */
    @NonNull
    public List<ChangesDto> getLocalChanges() throws BaseException {
        Map<Long, ChangesDto> changesRowMap = new LinkedHashMap<>();
        // Maps record row id to field row id to a pair of field id and list-item values. The inner
        // LinkedHashMap keeps fields in cursor order.
        Map<Long, Map<Long, Pair<String, List<ValueDto>>>> valuesMap = new HashMap<>();
        try (ValueCursor cursor = new ValueCursor(query("local_changes_view", null, null))) {
            if (cursor.moveToFirst()) {
                // Maps a LIST value's row id to its child values. A root LIST row and its SET
                // children may arrive in either order. Whichever comes first creates the list and
                // the other finds it, so one list object is both filled and passed to newValueDto.
                Map<Long, List<ValueDto>> addedListValuesMap = new HashMap<>();
                long recordRowId = Long.MIN_VALUE;
                ChangesDto changesDto = null;
                do {
                    RecordChangeType recordChangeType = cursor.getRecordChangeType();
                    // In a do-while, continue still evaluates moveToNext, so a row without a
                    // record change type is skipped without ending the scan.
                    if (recordChangeType == null) {
                        continue;
                    }

                    long currentRecordId = cursor.getRecordRowId();
                    // Consecutive rows of one record reuse the current ChangesDto; otherwise it is
                    // looked up in changesRowMap. Either way, a record's ids and change type come
                    // from its first usable row.
                    if (changesDto == null || currentRecordId != recordRowId) {
                        changesDto = changesRowMap.get(currentRecordId);
                        if (changesDto == null) {
                            changesDto = new ChangesDto();
                            changesDto.setRecordId(cursor.getRecordId());
                            changesDto.setCollectionId(cursor.getCollectionId());
                            changesDto.setChangeList(new ArrayList<ChangeDto>());
                            changesDto.setChangeType(recordChangeType);
                            changesRowMap.put(currentRecordId, changesDto);
                        }
                        recordRowId = currentRecordId;
                    }

                    FieldChangeType fieldChangeType = cursor.getFieldChangeType();
                    // Rows without a field change or a value have already created the record entry
                    // above, which lets a record DELETE with no field rows reach the result.
                    if (fieldChangeType == null || !cursor.hasValue()) {
                        continue;
                    }
                    long parentRowId = cursor.getParentId();
                    // Root values only produce SET and DELETE changes; other root rows are skipped
                    if (parentRowId == -1L) {
                        if (fieldChangeType == FieldChangeType.SET
                                || fieldChangeType == FieldChangeType.DELETE) {
                            ChangeDto changeDto = new ChangeDto();
                            changeDto.setFieldId(cursor.getFieldId());
                            changeDto.setChangeType(fieldChangeType);
                            changesDto.getChangeList().add(changeDto);
                            if (fieldChangeType == FieldChangeType.SET) {
                                List<ValueDto> listValues = null;
                                // A LIST gets the child list keyed by its own row id. For example,
                                // row id 12 collects every nested SET row whose parent id is 12.
                                if (Datatype.LIST == cursor.getValueType()) {
                                    final Long valueRowId = cursor.getValueRowId();
                                    listValues = addedListValuesMap.get(valueRowId);
                                    if (listValues == null) {
                                        listValues = new ArrayList<>();
                                        addedListValuesMap.put(valueRowId, listValues);
                                    }
                                }
                                changeDto.setValue(newValueDto(cursor, listValues));
                            }
                        }
                        continue;
                    }

                    // For non-root rows, list-item types are buffered for ListChangeBuilder and
                    // SET rows are children of a newly set list. DELETE and any other type is
                    // ignored.
                    switch (fieldChangeType) {
                        case LIST_ITEM_INSERT:
                        case LIST_ITEM_DELETE:
                        case LIST_ITEM_SET:
                        case LIST_ITEM_MOVE:
                            // recordRowId was set to this row's record above, so this key equals
                            // currentRecordId.
                            Long currentRecordRowId = recordRowId;
                            Map<Long, Pair<String, List<ValueDto>>> fieldValues = valuesMap.get(currentRecordRowId);
                            if (fieldValues == null) {
                                fieldValues = new LinkedHashMap<>();
                                valuesMap.put(currentRecordRowId, fieldValues);
                            }

                            Long fieldRowId = cursor.getFieldRowId();
                            Pair<String, List<ValueDto>> stringListPair = fieldValues.get(fieldRowId);
                            if (stringListPair == null) {
                                stringListPair = Pair.create(cursor.getFieldId(), new ArrayList<ValueDto>());
                                fieldValues.put(fieldRowId, stringListPair);
                            }
                            stringListPair.second.add(newValueDto(cursor, null));
                            break;
                        // A nested SET row is filed under its parent's row id, the same key the
                        // root LIST row looks up by its own value row id.
                        case SET:
                            Long listRowId = parentRowId;
                            List<ValueDto> listValues = addedListValuesMap.get(listRowId);
                            if (listValues == null) {
                                listValues = new ArrayList<>();
                                addedListValuesMap.put(listRowId, listValues);
                            }
                            listValues.add(newValueDto(cursor, null));
                            break;
                    }
                }
                while (cursor.moveToNext());
            }
        }

        // Appends each field's ListChangeBuilder output after the record's root changes, in the
        // order fields were first seen.
        List<ChangesDto> result = new ArrayList<>();
        for (Map.Entry<Long, ChangesDto> changesDtoEntry : changesRowMap.entrySet()) {
            ChangesDto changesDto = changesDtoEntry.getValue();
            Long currentRecordRowId = changesDtoEntry.getKey();
            Map<Long, Pair<String, List<ValueDto>>> recordValues = valuesMap.get(currentRecordRowId);
            if (recordValues != null) {
                for (Pair<String, List<ValueDto>> stringListPair : recordValues.values()) {
                    changesDto.getChangeList().addAll(ListChangeBuilder.build(stringListPair.first, stringListPair.second));
                }
            }
            // Records left with no changes are dropped, except deletions, which are kept even with
            // an empty change list.
            if (changesDto.getChangeList().size() != 0 || changesDto.getChangeType() == RecordChangeType.DELETE) {
                result.add(changesDto);
            }
        }
        return result;
    }

    /**
     * Saves all records in one transaction. setTransactionSuccessful is reached only if every save
     * returns normally; an exception skips it before endTransaction runs in finally.
     */
    public void saveChanges(@NonNull List<ChangesDto> localChanges) {
        logger.info("Changes saving started");
        long startTime = System.nanoTime();
        database.beginTransaction();
        try {
            for (ChangesDto changesDto : localChanges) {
                saveRecordChanges(changesDto);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        logger.info("Changes saving ended (" + ElapsedTime.since(startTime) + "ms)");
    }

    /**
     * Hands the field and position to ValueDeleter. This runs before a LIST_ITEM_SET value is
     * saved.
     */
    private void updateFieldPosition(long internalFieldId, long position) {
        listPositionUpdater.deleteListItemsOfField(internalFieldId, position);
    }

    /**
     * Returns the field row's _id, or -1 when none matches.
     */
    private long getFieldId(@NonNull String collectionId, @NonNull String recordId, @NonNull String fieldId) {
        return fieldIdQuery.getFieldId(collectionId, recordId, fieldId);
    }

    /**
     * Returns the _id of the field's root value row (parent_id -1), or -1 when there is none. The
     * result becomes the parent id for list item writes.
     */
    private long getRootValueId(long internalFieldId) {
        return rootValueIdQuery.getRootValueId(internalFieldId);
    }

    /**
     * Saves the value as the field's root, with parent id -1, position -1 and no shifting, stamped
     * with the change type. A null value writes nothing.
     */
    private void saveValue(@Nullable ValueDto value, @NonNull FieldChangeType fieldChangeType,
                           long internalFieldId) {
        if (value != null) {
            snapshotRepository.saveRootValue(value, fieldChangeType, internalFieldId);
        }
    }
}
