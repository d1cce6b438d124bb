/*
 * Builds the SQLite view snapshot_view, which joins the record, field and value tables into one
 * row per value and hides fields and values marked as deleted. createSql assembles the SELECT from
 * small string helpers that qualify each column with its table name and alias it with a table
 * prefix. TableSchema.onCreate executes the statement, and onUpgrade drops the view and then runs
 * onCreate again.
 */
package datasync.db2;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.FieldChangeType;

public class SnapshotViewTable extends TableSchema {
    /**
     * The view is dropped first because CREATE VIEW has no IF NOT EXISTS here, so running onCreate
     * over an existing view would fail.
     */
    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP VIEW IF EXISTS " + getViewName());
        onCreate(db);
    }

    @Override
    @NonNull
    String createSql() {
        String viewName = getViewName();

        // Each column is aliased as table_column, so record._id becomes record__id and field._id
        // becomes field__id; without the prefix the _id and internal_change_type columns of the
        // three tables would collide in the result.
        String recordIdInternal = alias(recordColumn("_id"), "record__id");
        String recordIdExternal = alias(recordColumn("record_id"), "record_record_id");
        String collectionIdExternal = alias(recordColumn("collection_id"), "record_collection_id");
        String recordInternalChangeType = alias(recordColumn("internal_change_type"), "record_internal_change_type");
        String recordRevision = alias(recordColumn("revision"), "record_revision");

        String fieldIdInternal = alias(fieldColumn("_id"), "field__id");
        String fieldIdExternal = alias(fieldColumn("field_id"), "field_field_id");
        String fieldInternalChangeType = alias(fieldColumn("internal_change_type"), "field_internal_change_type");

        String valueInternal = alias(valueColumn("_id"), "value__id");
        String valueType = alias(valueColumn("type"), "value_type");
        String value = alias(valueColumn("value"), "value_value");
        String valueFieldIdInternal = alias(valueColumn("internal_field_id"), "value_internal_field_id");
        String valueParentId = alias(valueColumn("parent_id"), "value_parent_id");
        String valueListPosition = alias(valueColumn("list_position"), "value_list_position");
        String valueListPositionOriginal = alias(valueColumn("list_position_original"), "value_list_position_original");
        String valueInternalChangeType = alias(valueColumn("internal_change_type"), "value_internal_change_type");


        // Fields join records on both record_id and collection_id, because a record_id is unique
        // only within its collection, as the record table's UNIQUE pair shows.
        String recordIdJoinField = recordColumn("record_id");
        String recordIdJoinOnField = fieldColumn("record_id");
        String recordCollectionJoinField = recordColumn("collection_id");
        String recordCollectionJoinOnField = fieldColumn("collection_id");

        String fieldIdInternalJoinValue = fieldColumn("_id");
        String fieldIdInternalJoinOnValue = valueColumn("internal_field_id");

        // Change-type markers are compared as the enum constants' toString text, so the stored
        // internal_change_type strings must match those names exactly.
        String fieldType = FieldChangeType.DELETE.toString();
        String valueType1 = FieldChangeType.DELETE.toString();
        String valueType2 = FieldChangeType.LIST_ITEM_DELETE.toString();

        // The WHERE clause filters on the output aliases. A row is dropped when its field is
        // DELETE or its value is DELETE. A LIST_ITEM_DELETE value is kept only when
        // value_parent_id is -1: with parent_id 5 it is hidden, with -1 it stays. IS NOT treats a
        // NULL change type as different, so unmarked rows pass. Rows come out grouped by field__id
        // and, within a field, in list_position order.
        return "CREATE VIEW " + viewName + " AS " +
                " SELECT DISTINCT " + recordIdInternal +
                "," + recordIdExternal +
                "," + collectionIdExternal +
                "," + recordInternalChangeType +
                "," + recordRevision +
                "," + fieldIdInternal +
                "," + fieldIdExternal +
                "," + fieldInternalChangeType +
                "," + valueInternal +
                "," + valueType +
                "," + value +
                "," + valueFieldIdInternal +
                "," + valueParentId +
                "," + valueListPosition +
                "," + valueListPositionOriginal +
                "," + valueInternalChangeType +
                " FROM record " +
                "JOIN field " +
                "ON " + recordIdJoinField + "=" +  recordIdJoinOnField + " AND " +
                recordCollectionJoinField + "=" +  recordCollectionJoinOnField +
                " JOIN value ON " + fieldIdInternalJoinValue + " = " +
                fieldIdInternalJoinOnValue +
                " WHERE  field_internal_change_type IS NOT '" +
                fieldType + "' " +
                " AND value_internal_change_type IS NOT '" +
                valueType1 + "' " +
                " AND  (value_internal_change_type IS NOT '" +
                valueType2 + "' " +
                " OR value_parent_id=-1 )" +
                " ORDER BY  " +
                "field__id,value_list_position ASC;";
    }

    @NonNull
    String getViewName() {
        return "snapshot_view";
    }

    /**
     * Returns the column name qualified with the record table, for example "record._id".
     */
    public static String recordColumn(String column) {
        return qualified("record", column);
    }

    public static String fieldColumn(String column) {
        return qualified("field", column);
    }

    public static String valueColumn(String column) {
        return qualified("value", column);
    }

    /**
     * Joins a column and its alias with " AS ", so alias("record._id", "record__id") gives
     * "record._id AS record__id".
     */
    public static String alias(String column, String alias) {
        return joinParts(column, alias, " AS ");
    }

    public static String qualified(String prefix, String name) {
        return joinParts(prefix, name, ".");
    }

    /**
     * Plain string concatenation with no quoting or escaping, so callers must pass valid SQL
     * identifiers.
     */
    public static String joinParts(String base, String value, String separator) {
        return base + separator + value;
    }

}
