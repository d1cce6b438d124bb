package sync;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import app.database.BackupDatabase;
import app.database.MasterDatabase;
import app.database.SyncDatabase;
import datasync.db.DatabaseWrapper;

/**
 * Opens the device files of one user's sync data and keeps them open: per context a master file
 * listing the databases, and per database a sync file (records, fields, values and pending
 * changes) and a backup file.
 */
public class SyncProvider {

    @NonNull private final Context context;
    @NonNull private final String userId;
    @NonNull private final Map<String, DatabaseWrapper> wrappers = new HashMap<>();

    public SyncProvider(@NonNull Context context, @NonNull String userId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userId = userId;
    }

    @NonNull
    public synchronized DatabaseWrapper getLocalDatabase(@NonNull YDSContext ydsContext) {
        return open("master_" + ydsContext.name(), "databases",
                () -> new MasterDatabase(context, ydsContext, userId));
    }

    @NonNull
    public synchronized DatabaseWrapper getDatabaseWrapper(@NonNull YDSContext ydsContext,
                                                           @NonNull String databaseId) {
        return open("sync_" + ydsContext.name() + "_" + databaseId, databaseId,
                () -> new SyncDatabase(context, ydsContext, userId, databaseId));
    }

    @NonNull
    public synchronized DatabaseWrapper getRecordsDatabase(@NonNull YDSContext ydsContext,
                                                           @NonNull String databaseId) {
        return open("backup_" + ydsContext.name() + "_" + databaseId, databaseId,
                () -> new BackupDatabase(context, ydsContext, userId, databaseId));
    }

    @NonNull
    private DatabaseWrapper open(@NonNull String key, @NonNull String name,
                                 @NonNull Supplier<SQLiteOpenHelper> helper) {
        DatabaseWrapper wrapper = wrappers.get(key);
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(helper.get(), name);
            wrappers.put(key, wrapper);
        }
        return wrapper;
    }

    /**
     * Drops the database from the master list and deletes its sync and backup files.
     */
    public synchronized void deleteDatabase(@NonNull YDSContext ydsContext, @NonNull String databaseId) {
        getLocalDatabase(ydsContext).delete("databases", "database_id = ?", new String[]{databaseId});
        getDatabaseWrapper(ydsContext, databaseId);
        getRecordsDatabase(ydsContext, databaseId);
        deleteFile("sync_" + ydsContext.name() + "_" + databaseId);
        deleteFile("backup_" + ydsContext.name() + "_" + databaseId);
    }

    private void deleteFile(@NonNull String key) {
        final DatabaseWrapper wrapper = wrappers.remove(key);
        if (wrapper != null) {
            final SQLiteOpenHelper helper = wrapper.getHelper();
            helper.close();
            context.deleteDatabase(helper.getDatabaseName());
        }
    }
}
