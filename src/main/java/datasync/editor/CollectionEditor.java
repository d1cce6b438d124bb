package datasync.editor;

import androidx.annotation.NonNull;

import com.yandex.datasync.RecordEditor;
import com.yandex.datasync.internal.model.ChangesDto;
import com.yandex.datasync.internal.model.RecordChangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one record change per call to the editor's change list.
 */
public class CollectionEditor {

    @NonNull private final String collectionId;
    @NonNull private final List<ChangesDto> changes;

    CollectionEditor(@NonNull final String collectionId, @NonNull final List<ChangesDto> changes) {
        this.collectionId = collectionId;
        this.changes = changes;
    }

    @NonNull
    public RecordEditor addRecord(@NonNull final String recordId) {
        return new RecordEditor(change(recordId, RecordChangeType.INSERT));
    }

    @NonNull
    public RecordEditor setRecord(@NonNull final String recordId) {
        return new RecordEditor(change(recordId, RecordChangeType.SET));
    }

    public void removeRecord(@NonNull final String recordId) {
        change(recordId, RecordChangeType.DELETE);
    }

    @NonNull
    private ChangesDto change(@NonNull final String recordId, @NonNull final RecordChangeType type) {
        final ChangesDto change = new ChangesDto();
        change.setCollectionId(collectionId);
        change.setRecordId(recordId);
        change.setChangeType(type);
        change.setChangeList(new ArrayList<>());
        synchronized (changes) {
            changes.add(change);
        }
        return change;
    }
}
