package dispatch;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import datasync.BaseComponent2;
import datasync.data.DataSnapshot;
import datasync.data.Database2;
import datasync.data.DataSyncError2;

/**
 * Hands the outcome of each client operation to every registered listener, on the calling thread,
 * so a listener has its answer when the operation returns. A listener added twice is called once.
 */
public class Dispatcher {

    @NonNull private final Set<BaseComponent2> listeners = new CopyOnWriteArraySet<>();

    public void addListener(@NonNull final BaseComponent2 listener) {
        listeners.add(listener);
    }

    public void notifyDatabaseReset(@NonNull final YDSContext context, @NonNull final String databaseId) {
        for (final BaseComponent2 listener : listeners) {
            listener.onDatabaseReset(context, databaseId);
        }
    }

    public void notifyError(@NonNull final DataSyncError2 error) {
        for (final BaseComponent2 listener : listeners) {
            listener.onError(error);
        }
    }

    public void notifyDatabaseSynced(@NonNull final Database2 database) {
        for (final BaseComponent2 listener : listeners) {
            listener.onDatabaseSynced(database);
        }
    }

    public void notifySnapshotRetrieved(@NonNull final DataSnapshot snapshot, final long databaseRevision) {
        for (final BaseComponent2 listener : listeners) {
            listener.onSnapshotRetrieved(snapshot, databaseRevision);
        }
    }

    public void notifyDatabaseInfoRetrieved(@NonNull final Database2 database) {
        for (final BaseComponent2 listener : listeners) {
            listener.onDatabaseInfoRetrieved(database);
        }
    }
}
