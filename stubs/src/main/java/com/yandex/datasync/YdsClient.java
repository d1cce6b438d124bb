// Stand-in for the maker's datasync client (residue `yd.YdsClient`). There is no sync server: the
// databases live only in the user's files on the device (sync.SyncProvider), so every operation
// answers from them and reports to the listeners before it returns. Sync and pull confirm the local
// state, fetch reads it (a database that is in no store is not found), reset has no other copy to
// fetch again and keeps it. Own code written from its callers.
package com.yandex.datasync;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.internal.api.exceptions.BaseException;
import com.yandex.datasync.internal.api.exceptions.NotSyncedException;
import com.yandex.datasync.internal.model.response.DatabaseDto;
import com.yandex.datasync.internal.model.response.SnapshotResponse;

import java.util.Date;

import datasync.BaseComponent2;
import datasync.data.DataSnapshot;
import datasync.data.Database2;
import datasync.data.DataSyncError2;
import dispatch.Dispatcher;
import sync.SyncProvider;
import sync.db.DatabasesCache;
import sync.db.SnapshotRepository;
import util.DateConverter;

public class YdsClient {

    @NonNull private final Context context;
    @NonNull private final Dispatcher dispatcher = new Dispatcher();
    @Nullable private SyncProvider store;
    @Nullable private String userId;

    public YdsClient(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Opens the store of the config's user; the same user keeps the open store.
     */
    public synchronized void setConfig(@NonNull YdsConfig config) {
        String userId = config.getAuth().getUserId();
        if (store == null || !userId.equals(this.userId)) {
            store = new SyncProvider(context, userId);
            this.userId = userId;
        }
    }

    public void addListener(@NonNull BaseComponent2 listener) {
        dispatcher.addListener(listener);
    }

    public synchronized void syncDatabase(@NonNull YDSContext ydsContext, @NonNull String databaseId,
                                          @NonNull Scope scope, @NonNull DataType dataType,
                                          @NonNull SyncOptions options) {
        Database2 database = findDatabase(ydsContext, databaseId);
        if (database != null) {
            dispatcher.notifyDatabaseSynced(database);
        }
    }

    public synchronized void pullDatabase(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        Database2 database = findDatabase(ydsContext, databaseId);
        if (database != null) {
            dispatcher.notifyDatabaseSynced(database);
        }
    }

    public synchronized void requestDatabaseInfo(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        Database2 database = findDatabase(ydsContext, databaseId);
        if (database != null) {
            dispatcher.notifyDatabaseInfoRetrieved(database);
        }
    }

    public synchronized void resetDatabase(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        dispatcher.notifyDatabaseReset(ydsContext, databaseId);
    }

    public synchronized void fetchDatabase(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        if (new DatabasesCache(store(), ydsContext).findDatabase(databaseId) == null) {
            dispatcher.notifyError(new DataSyncError2(ErrorType.HTTP_NOT_FOUND,
                    "database " + databaseId + " not found"));
        } else {
            retrieveSnapshot(ydsContext, databaseId);
        }
    }

    public synchronized void requestLocalSnapshot(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        retrieveSnapshot(ydsContext, databaseId);
    }

    /**
     * Adds an empty database at revision 0 (an existing one is kept) and reports its snapshot.
     */
    public synchronized void createDatabase(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        SyncProvider store = store();
        if (new DatabasesCache(store, ydsContext).findDatabase(databaseId) == null) {
            String now = DateConverter.format(new Date());
            ContentValues values = new ContentValues();
            values.put("database_id", databaseId);
            values.put("records_count", 0);
            values.put("created", now);
            values.put("modified", now);
            values.put("revision", 0L);
            values.put("size", 0L);
            values.put("full_snapshot", true);
            store.getLocalDatabase(ydsContext).insert("databases", values);
        }
        retrieveSnapshot(ydsContext, databaseId);
    }

    @Nullable
    private Database2 findDatabase(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        DatabaseDto database = new DatabasesCache(store(), ydsContext).findDatabase(databaseId);
        if (database == null) {
            dispatcher.notifyError(new DataSyncError2(ErrorType.NOT_SYNCED,
                    "database " + databaseId + " not synced yet"));
            return null;
        }
        return new Database2(store(), ydsContext, database);
    }

    private void retrieveSnapshot(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        SyncProvider store = store();
        try {
            SnapshotResponse response = new SnapshotRepository(store, ydsContext, databaseId).getSnapshot();
            DataSnapshot snapshot = new DataSnapshot(store, ydsContext, databaseId, dispatcher, response);
            dispatcher.notifySnapshotRetrieved(snapshot, response.getRevision());
        } catch (NotSyncedException e) {
            dispatcher.notifyError(new DataSyncError2(ErrorType.NOT_SYNCED, e.getMessage(), e));
        } catch (BaseException e) {
            dispatcher.notifyError(new DataSyncError2(ErrorType.UNKNOWN, e.getMessage(), e));
        }
    }

    @NonNull
    private SyncProvider store() {
        if (store == null) {
            throw new IllegalStateException("setConfig was not called");
        }
        return store;
    }
}
