/*
 * Wraps the metadata DTO for one database. Callers can read its id, modification time and
 * revision, or delete it through the SyncProvider with the stored context.
 */
package datasync.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.YDSContext;
import com.yandex.datasync.internal.model.response.DatabaseDto;

import java.util.Date;

import util.DateConverter;
import sync.SyncProvider;

public class Database2 {

    @NonNull private final SyncProvider store;
    @NonNull private final YDSContext context;
    @NonNull private final DatabaseDto databaseInfo;

    public Database2(@NonNull final SyncProvider store,
                     @NonNull final YDSContext context,
                     @NonNull final DatabaseDto databaseInfo) {
        this.store = store;
        this.context = context;
        this.databaseInfo = databaseInfo;
    }

    @NonNull
    public String getDatabaseId() {
        final String databaseId = databaseInfo.getDatabaseId();
        // TextUtils.isEmpty is true both for null and for an empty string, so either case throws
        // IllegalStateException instead of returning an unusable id.
        if (TextUtils.isEmpty(databaseId)) {
            throw new IllegalStateException("databaseId cant be null");
        }
        return databaseId;
    }

    @Nullable
    public Date getLastModified() {
        final String lastModified = databaseInfo.getModified();
        // A missing modification string yields null; otherwise DateConverter parses it.
        return lastModified == null ? null : DateConverter.parse(lastModified);
    }

    public void delete() {
        final String databaseId = databaseInfo.getDatabaseId();
        // Same id check as getDatabaseId, done before any call to the store.
        if (TextUtils.isEmpty(databaseId)) {
            throw new IllegalStateException("databaseId cant be null");
        }
        store.deleteDatabase(context, databaseId);
    }

    public long getRevision() {
       return databaseInfo.getRevision();
    }
}
