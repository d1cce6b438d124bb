/*
 * Applies a DeltasResponse to one database's local store inside a single transaction. saveDeltas
 * walks the delta items, and each item's revision is passed to every record change it holds.
 * applyRecordChange routes by record change type, and each field change then goes through
 * applyFieldChange and dispatchFieldChange to a list or field handler. All helper statement
 * holders share one wrapper. Example: an item with revision 7 holding an INSERT for collection
 * "c", record "r" and a field SET on "f" runs store.updateRecordRevision("c","r",7), deleteField,
 * setFieldValue, and finally recordWriter.updateRevision("c","r",7).
 */
package sync.db;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sync.SyncProvider;
import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.ChangeDto;
import com.yandex.datasync.internal.model.ChangesDto;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.RecordChangeType;
import com.yandex.datasync.internal.model.ValueDto;
import com.yandex.datasync.internal.model.response.DeltaItemDto;
import com.yandex.datasync.internal.model.response.DeltasResponse;
import datasync.cursor.RecordCursor;
import logging.SyncLogger;
import util.ElapsedTime;
import util.SelectionArgs;

import java.util.ArrayList;
import java.util.List;

public class DeltasSaver extends BaseRepository<List<ChangesDto>> {

    /**
     * When true, saveDeltas applies only changes whose collection id already appears in the record
     * table.
     */
    private final boolean trackIds;
    @NonNull
    private final RecordRevisionUpdate recordWriter;
    @NonNull
    private final FieldIdQuery fieldIds;
    @NonNull
    private final RootValueIdQuery internalIds;
    @NonNull
    private final RecordDeleter recordDeleter;
    @NonNull
    private final FieldDeleter fieldDeleter;
    @NonNull
    private final ValueDeleter valueDeleter;
    /**
     * Field values, list items and record revisions are written through a SnapshotRepository
     * opened with the same provider, context and database id.
     */
    private final SnapshotRepository store;
    private final SyncLogger logger = SyncLogger.getLogger(DeltasSaver.class);

    public DeltasSaver(@NonNull SyncProvider provider, @NonNull YDSContext ydsContext,
                       @NonNull String databaseId, boolean trackIds) {
        // Every helper built below uses this same wrapper, so their statements run on the database
        // whose transaction saveDeltas opens.
        super(provider.getDatabaseWrapper(ydsContext, databaseId));
        this.trackIds = trackIds;
        store = new SnapshotRepository(provider, ydsContext, databaseId);
        fieldIds = new FieldIdQuery(database);
        internalIds = new RootValueIdQuery(database);
        recordWriter = new RecordRevisionUpdate(database);
        recordDeleter = new RecordDeleter(database);
        fieldDeleter = new FieldDeleter(database);
        valueDeleter = new ValueDeleter(database);
    }

    private void setListItem(@NonNull String collectionId, @NonNull String recordId,
                             @NonNull String fieldId, @NonNull ChangeDto item) {
        // The field's row id is resolved first, and from it the root value id that list item rows
        // carry as parent_id.
        long internalFieldId = resolveFieldId(collectionId, recordId, fieldId);
        long internalId = resolveInternalId(internalFieldId);
        long position = item.getListItem();
        ValueDto valueDto = item.getValue();
        // A null value leaves the list unchanged. Otherwise the row at this position under the
        // root is deleted before the new value is saved, so the position keeps one row.
        if (valueDto != null) {
            valueDeleter.deleteListItem(internalId, position);
            store.saveValueRow(valueDto, null, internalFieldId, internalId,
                    position, false);
        }
    }

    private void deleteListItem(@NonNull String collectionId, @NonNull String recordId,
                                @NonNull String fieldId, @NonNull ChangeDto item) {
        long parentId = resolveInternalId(
                resolveFieldId(collectionId, recordId, fieldId));
        long position = item.getListItem();
        // Only value_view rows of this list's root at exactly this position are deleted.
        deleteRows("value_view", "parent_id =? "
                        + " AND list_position =? ",
                SelectionArgs.of(parentId, position));
    }

    @NonNull
    private List<String> listRecordIds() {
        // Collects the collection_id of every record row, ordered by collection_id, so a
        // collection appears once per record; applyChanges only tests membership.
        List<String> ids = new ArrayList<>();
        try (RecordCursor cursor = new RecordCursor(
                queryOrderBy("record", "collection_id"))) {
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getCollectionId());
                } while (cursor.moveToNext());
            }
        }
        return ids;
    }

    private void insertListItem(@NonNull String collectionId, @NonNull String recordId, @NonNull String fieldId, @NonNull ChangeDto item) {
        long internalFieldId = resolveFieldId(collectionId, recordId, fieldId);
        long internalId = resolveInternalId(internalFieldId);
        long position = item.getListItem();
        ValueDto valueDto = item.getValue();
        // Unlike setListItem, nothing at the position is deleted first, and the last saveValueRow
        // argument is true here where setListItem passes false.
        if (valueDto != null) {
            store.saveValueRow(valueDto, null,
                    internalFieldId, internalId, position, true);
        }
    }

    private void moveListItem(@NonNull String collectionId, @NonNull String recordId,
                              @NonNull String fieldId, @NonNull ChangeDto item) {
        long parentId = resolveInternalId(
                resolveFieldId(collectionId, recordId, fieldId));
        long source = item.getListItem();
        long destination = item.getListItemDest();
        // Example: source 2 and destination 5 sets list_position to 5 on this root's rows at
        // position 2; this update touches no other rows.
        String where = "parent_id =? "
                + " AND list_position =? ";
        String[] whereArgs = SelectionArgs.of(parentId, source);
        ContentValues values = new ContentValues();
        values.put("list_position", destination);
        updateRows("value_view", values, where, whereArgs);
    }

    private void applyRecordChange(@NonNull String collectionId,
                                   @NonNull String recordId,
                                   @NonNull RecordChangeType type,
                                   long revision,
                                   @NonNull List<ChangeDto> items) {
        // INSERT, UPDATE and SET stamp the revision through recordWriter after their field
        // changes. DELETE does not, since its record row has been removed.
        switch (type) {
            case INSERT:
                insertRecord(collectionId, recordId, revision, items);
                updateRecordRevision(collectionId, recordId, revision);
                break;
            case UPDATE:
                updateRecord(collectionId, recordId, items);
                updateRecordRevision(collectionId, recordId, revision);
                break;
            case DELETE:
                deleteRecord(collectionId, recordId, items);
                break;
            case SET:
                setRecord(collectionId, recordId, revision, items);
                updateRecordRevision(collectionId, recordId, revision);
                break;
        }
    }

    private void applyChanges(@NonNull ChangesDto changes,
                              long revision,
                              List<String> trackedIds) {
        String collectionId = changes.getCollectionId();
        String recordId = changes.getRecordId();
        RecordChangeType changeType = changes.getChangeType();
        List<ChangeDto> items = changes.getChangeList();
        // A change with an empty collection or record id, or with no change type, is skipped
        // without error. A null trackedIds disables filtering. Example: with trackedIds ["a"], a
        // change to collection "a" applies and one to "b" is dropped.
        if (!TextUtils.isEmpty(collectionId)
                && !TextUtils.isEmpty(recordId)
                && changeType != null
                && (trackedIds == null || trackedIds.contains(collectionId))) {
            applyRecordChange(collectionId, recordId, changeType, revision, items);
        }
    }

    private void deleteRecord(@NonNull String collectionId, @NonNull String recordId,
                              @NonNull List<ChangeDto> items) {
        // The record row is removed first, and each field change listed in the delete is still
        // applied afterwards.
        deleteRecordRow(collectionId, recordId);
        for (ChangeDto item : items) {
            applyFieldChange(collectionId, recordId, item);
        }
    }

    private void applyDeltaItem(@NonNull DeltaItemDto deltaItem, List<String> trackedIds) {
        // Every change in this item is applied with the item's own revision.
        long revision = deltaItem.getRevision();
        for (ChangesDto changes : deltaItem.getChanges()) {
            applyChanges(changes, revision, trackedIds);
        }
    }

    private void applyFieldChange(@NonNull String collectionId, @NonNull String recordId, @NonNull ChangeDto item) {
        String fieldId = item.getFieldId();
        FieldChangeType changeType = item.getChangeType();
        // Field changes without a field id or change type are ignored.
        if (!TextUtils.isEmpty(fieldId)
                && changeType != null) {
            dispatchFieldChange(collectionId, recordId, fieldId, changeType, item);
        }
    }

    private void dispatchFieldChange(@NonNull String collectionId, @NonNull String recordId, @NonNull String fieldId, @NonNull FieldChangeType changeType, @NonNull ChangeDto item) {
        switch (changeType) {
            case SET:
                // The existing field row is deleted before the new value is saved, so a null value
                // leaves the field deleted.
                deleteField(collectionId, recordId, fieldId);
                setFieldValue(collectionId, recordId, fieldId, item.getValue());
                break;
            case DELETE:
                deleteField(collectionId, recordId, fieldId);
                break;
            case LIST_ITEM_SET:
                setListItem(collectionId, recordId, fieldId, item);
                break;
            case LIST_ITEM_DELETE:
                deleteListItem(collectionId, recordId, fieldId, item);
                break;
            case LIST_ITEM_MOVE:
                moveListItem(collectionId, recordId, fieldId, item);
                break;
            case LIST_ITEM_INSERT:
                insertListItem(collectionId, recordId, fieldId, item);
                break;
            default:
                // Reached only for a FieldChangeType constant that the cases above do not handle.
                throw new IllegalStateException("unknown change type: " + changeType);
        }
    }

    private void insertRecord(@NonNull String collectionId, @NonNull String recordId,
                              long revision, @NonNull List<ChangeDto> items) {
        // The revision is written through store before any field is applied, and applyRecordChange
        // then writes it again through recordWriter.
        store.updateRecordRevision(collectionId, recordId, revision);
        for (ChangeDto item : items) {
            applyFieldChange(collectionId, recordId, item);
        }
    }

    private void setRecord(@NonNull String collectionId, @NonNull String recordId,
                           long revision, @NonNull List<ChangeDto> items) {
        // All fields and the record row are removed, then store writes the revision and the change
        // list is applied, so nothing of the old record's fields remains.
        deleteRecordFields(collectionId, recordId);
        deleteRecordRow(collectionId, recordId);
        store.updateRecordRevision(collectionId, recordId, revision);
        for (ChangeDto item : items) {
            applyFieldChange(collectionId, recordId, item);
        }
    }

    private void updateRecord(@NonNull String collectionId, @NonNull String recordId,
                              @NonNull List<ChangeDto> items) {
        // Fields not named in items keep their current values.
        for (ChangeDto item : items) {
            applyFieldChange(collectionId, recordId, item);
        }
    }

    public void saveDeltas(@NonNull DeltasResponse delta) {
        logger.debug("Changes saving started");
        long startTime = System.nanoTime();
        // A single transaction covers every item, so a failure in any change undoes the whole
        // response.
        database.beginTransaction();
        try {
            // The tracked list is read once, inside the transaction and before any change, so
            // records added during this save do not extend it.
            List<String> trackedIds = trackIds ? listRecordIds() : null;
            for (DeltaItemDto deltaItem : delta.getItems()) {
                applyDeltaItem(deltaItem, trackedIds);
            }
            database.setTransactionSuccessful();
        } catch (Exception error) {
            logger.error("Error save deltas", error);
            // setTransactionSuccessful has not run, so endTransaction in finally rolls back every
            // change before the error reaches the caller.
            throw error;
        } finally {
            database.endTransaction();
        }
        logger.debug("Changes saving ended (" + ElapsedTime.since(startTime) + "ms)");
    }

    private void setFieldValue(@NonNull String collectionId, @NonNull String recordId,
                               @NonNull String fieldId, @Nullable ValueDto value) {
        // A null value is not saved.
        if (value != null) {
            store.saveFieldValue(collectionId, recordId, fieldId, value);
        }
    }

    private void updateRecordRevision(@NonNull String collectionId, @NonNull String recordId, long revision) {
        recordWriter.updateRevision(collectionId, recordId, revision);
    }

    private long resolveFieldId(@NonNull String collectionId, @NonNull String recordId,
                                @NonNull String fieldId) {
        // Returns the internal row id that fieldIds finds for this collection, record and field.
        return fieldIds.getFieldId(collectionId, recordId, fieldId);
    }

    private long resolveInternalId(long fieldId) {
        // Looks up the root value row of an internal field id; list operations use it as the
        // parent.
        return internalIds.getRootValueId(fieldId);
    }

    private void deleteField(@NonNull String collectionId, @NonNull String recordId,
                             @NonNull String fieldId) {
        fieldDeleter.deleteField(collectionId, recordId, fieldId);
    }

    private void deleteRecordFields(@NonNull String collectionId, @NonNull String recordId) {
        // Removes every field row of the record in one statement.
        fieldDeleter.deleteAllFields(collectionId, recordId);
    }

    private void deleteRecordRow(@NonNull String collectionId, @NonNull String recordId) {
        recordDeleter.deleteRecord(collectionId, recordId);
    }

}
