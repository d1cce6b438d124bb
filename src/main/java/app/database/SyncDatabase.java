/*
 * Opens the synchronization SQLite file for a database type, sync key and version string, passing
 * one ordered list of schema callbacks to MigratingDatabaseHelper. The three base tables come
 * first, then triggers and a value view, then a SchemaMigration step, and last the snapshot and
 * local-changes callbacks. Both onCreate and onUpgrade walk this same list, so the order here is
 * the order of schema work in both cases.
 */
package app.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.datasync.YDSContext;

import database.LocalChangesViewCallback;
import database.ValueViewCallback;

import datasync.db.SchemaCallback;
import datasync.schema.SchemaMigration;
import datasync.db2.FieldTable;
import datasync.db2.RecordTable;
import datasync.db2.SnapshotViewTable;
import datasync.db2.ValueTable;

import datasync.triggers.DeleteDeletedRecordTrigger;
import datasync.triggers.DeleteFieldTrigger;
import datasync.triggers.DeleteRecordTrigger;
import datasync.triggers.ListItemDeleteTrigger;
import datasync.triggers.ListItemInsertTrigger;
import datasync.triggers.ListItemMoveTrigger;
import datasync.triggers.RecordInsertAlreadyExistsTrigger;
import datasync.triggers.RecordInsertToDeleteTrigger;
import datasync.triggers.RecordInsertToUpdateTrigger;
import datasync.triggers.RecordNotExistsTrigger;
import datasync.triggers.RecordSetInsertTrigger;
import datasync.triggers.RecordSetToUpdateTrigger;
import datasync.triggers.RecordToDeleteTrigger;
import datasync.triggers.RecordToSetTrigger;

import java.util.LinkedList;
import java.util.List;

/**
 * Stores synchronization data.
 * It has tables, triggers and views; they are created in list order.
 */
public class SyncDatabase extends MigratingDatabaseHelper {

    /**
     * Shared static list used by every SyncDatabase instance; moving an entry changes when its
     * schema step runs on both create and upgrade.
     */
    private static final List<SchemaCallback> migrations =
        new LinkedList<SchemaCallback>() {
            {
                add(new FieldTable());
                add(new RecordTable());
                add(new ValueTable());

                // These come after FieldTable, RecordTable and ValueTable, so on create they run
                // only once those three callbacks have run.
                add(new DeleteFieldTrigger());
                add(new DeleteRecordTrigger());

                add(new ValueViewCallback());

                add(new ListItemMoveTrigger.ListItemMoveDownTrigger());
                add(new ListItemMoveTrigger.ListItemMoveUpTrigger());

                add(new ListItemInsertTrigger());
                add(new ListItemDeleteTrigger());

                add(new RecordSetInsertTrigger());
                add(new DeleteDeletedRecordTrigger());
                add(new RecordNotExistsTrigger());

                add(new RecordInsertAlreadyExistsTrigger());
                add(new RecordInsertToDeleteTrigger());
                add(new RecordInsertToUpdateTrigger());

                add(new RecordSetToUpdateTrigger());
                add(new RecordToSetTrigger());
                add(new RecordToDeleteTrigger());

                // Placed after every trigger and before the snapshot and local-changes callbacks,
                // so it runs between them on both create and upgrade.
                add(new SchemaMigration());

                add(new SnapshotViewTable());
                add(new LocalChangesViewCallback());
            }
        };

    public SyncDatabase(
        @NonNull Context context,
        @NonNull YDSContext databaseType,
        @NonNull String syncKey,
        @NonNull String version
    ) {
        // The name has no prefix, so for the same type, key and version it stays distinct from the
        // backup_ file.
        super(context,
            String.format("%s_%s_%s.db", databaseType.name(), syncKey, version),
            migrations);
    }
}
