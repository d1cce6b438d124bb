/*
 * Defines and rebuilds local_changes_view, a SQLite view that flattens each changed record with
 * its fields and their values into one row per record, field and value combination. onUpgrade
 * drops the view and calls onCreate, so any upgrade recreates it from the current definition
 * whatever the version numbers. Column names come from the statically imported helpers and are
 * aliased with a table prefix, which keeps the three tables' shared column names, such as _id and
 * internal_change_type, distinct in the result.
 */
package database;

import static datasync.db2.SnapshotViewTable.alias;
import static datasync.db2.SnapshotViewTable.fieldColumn;
import static datasync.db2.SnapshotViewTable.recordColumn;
import static datasync.db2.SnapshotViewTable.valueColumn;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import datasync.db.SchemaCallback;

public class LocalChangesViewCallback implements SchemaCallback {

    @Override
    public void onUpgrade(@NonNull final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
        // Dropping first is required because the plain CREATE VIEW in onCreate fails when the view
        // already exists.
        db.execSQL("DROP VIEW IF EXISTS local_changes_view");
        onCreate(db);
    }

    @Override
    public void onCreate(@NonNull final SQLiteDatabase db) {
        // The LEFT JOINs keep records with no fields, and fields with no values, by filling the
        // missing columns with nulls. The WHERE clause uses the record alias, so only records
        // whose own change type is set appear. The ordering groups rows by field and lists each
        // field's values by list position.
        String createViewSql = "CREATE VIEW local_changes_view AS "
                + "SELECT DISTINCT "
                + alias(recordColumn("_id"), "record__id") + ","
                + alias(recordColumn("record_id"), "record_record_id") + ","
                + alias(recordColumn("collection_id"),
                "record_collection_id") + ","
                + alias(recordColumn("internal_change_type"),
                "record_internal_change_type") + ","
                + alias(fieldColumn("_id"), "field__id")
                + "," + alias(fieldColumn("field_id"), "field_field_id")
                + ","
                + alias(fieldColumn("internal_change_type"),
                "field_internal_change_type") + ","
                + alias(valueColumn("_id"), "value__id")
                + "," + alias(valueColumn("type"), "value_type")
                + ","
                + alias(valueColumn("value"), "value_value")
                + "," + alias(valueColumn("parent_id"),
                "value_parent_id") + ","
                + alias(valueColumn("list_position"),
                "value_list_position") + ","
                + alias(valueColumn("list_position_original"),
                "value_list_position_original") + ","
                + alias(valueColumn("internal_change_type"),
                "value_internal_change_type")
                + " FROM record LEFT JOIN field ON "+recordColumn("record_id") + "="+fieldColumn("record_id")+" AND "+recordColumn("collection_id")+"="+fieldColumn("collection_id")
                + " LEFT JOIN value ON "+fieldColumn("_id")+"="+valueColumn("internal_field_id")
                + " WHERE record_internal_change_type IS NOT NULL "
                + "ORDER BY field__id,value_list_position ASC;";
        db.execSQL(createViewSql);
    }

}
