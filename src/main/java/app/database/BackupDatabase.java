/*
 * Opens a backup SQLite file per database type, sync key and version string, building its schema
 * from three callbacks run in list order: FieldTable, RecordTable, then ValueTable.
 */
package app.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;

import datasync.db.SchemaCallback;
import datasync.db2.FieldTable;
import datasync.db2.RecordTable;
import datasync.db2.ValueTable;

import java.util.LinkedList;
import java.util.List;

/**
 * Stores backup data.
 * It has only tables, no triggers.
 */
public class BackupDatabase extends MigratingDatabaseHelper {

    private static final List<SchemaCallback> migrations =
        new LinkedList<SchemaCallback>() {
            {
                add(new FieldTable());
                add(new RecordTable());
                add(new ValueTable());
            }
        };

    public BackupDatabase(
        @NonNull Context context,
        @NonNull YDSContext databaseType,
        @NonNull String syncKey,
        @NonNull String version
    ) {
        // The version string is part of the file name, so a new version string opens a separate
        // file instead of upgrading the old one.
        super(context,
            String.format("backup_%s_%s_%s.db", databaseType.name(), syncKey, version),
            migrations);
    }
}
