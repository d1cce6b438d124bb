/*
 * Opens one SQLite file per database type and sync key, with no version string in the name; its
 * whole schema comes from the single DatabasesTable callback.
 */
package app.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;

import datasync.db.SchemaCallback;
import datasync.db2.DatabasesTable;

import java.util.Collections;
import java.util.List;

public class MasterDatabase extends MigratingDatabaseHelper {
    private static final List<SchemaCallback> migrations =
        Collections.singletonList(new DatabasesTable());

    public MasterDatabase(
        @NonNull Context context,
        @NonNull YDSContext databaseType,
        @NonNull String syncKey
    ) {
        super(context,
            String.format("master_%s_%s.db", databaseType.name(), syncKey),
            migrations);
    }
}
