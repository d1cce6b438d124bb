package datasync;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;

import datasync.data.DataCollection;
import datasync.data.DataSnapshot;
import datasync.data.Database2;
import datasync.data.DataSyncError2;

/**
 * Listener of the sync client: each operation of the client reports its outcome through these
 * callbacks (see {@link dispatch.Dispatcher}).
 */
public interface BaseComponent2 {

    void onDatabaseReset(@NonNull YDSContext ydsContext, @NonNull String databaseId);

    void onError(@NonNull DataSyncError2 error);

    void onDatabaseSynced(@NonNull Database2 database);

    void onCollectionRetrieved(@NonNull DataCollection collection, long databaseRevision);

    void onDatabaseCreated(@NonNull Database2 database);

    void onSnapshotRetrieved(@NonNull DataSnapshot snapshot, long databaseRevision);

    void onDatabaseInfoRetrieved(@NonNull Database2 database);
}
