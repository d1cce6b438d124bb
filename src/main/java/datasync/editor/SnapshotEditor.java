package datasync.editor;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.ChangesDto;

import java.util.ArrayList;
import java.util.List;

import sync.SyncProvider;
import sync.db.ChangesRepository;

/**
 * Collects the edits of one database and writes them to the device as local changes when closed.
 * The snapshot it was opened from stays as it was.
 */
public class SnapshotEditor {

    @NonNull private final SyncProvider store;
    @NonNull private final YDSContext context;
    @NonNull private final String databaseId;
    @NonNull private final List<ChangesDto> changes = new ArrayList<>();

    public SnapshotEditor(@NonNull final SyncProvider store,
                          @NonNull final YDSContext context,
                          @NonNull final String databaseId) {
        this.store = store;
        this.context = context;
        this.databaseId = databaseId;
    }

    @NonNull
    public CollectionEditor editCollection(@NonNull final String collectionId) {
        return new CollectionEditor(collectionId, changes);
    }

    /**
     * A collection exists through its records, so a new one is edited like an existing one.
     */
    @NonNull
    public CollectionEditor createCollection(@NonNull final String collectionId) {
        return editCollection(collectionId);
    }

    public synchronized void close() {
        synchronized (changes) {
            if (!changes.isEmpty()) {
                new ChangesRepository(store, context, databaseId).saveChanges(new ArrayList<>(changes));
                changes.clear();
            }
        }
    }
}
