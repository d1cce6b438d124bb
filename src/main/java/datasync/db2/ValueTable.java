package datasync.db2;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public class ValueTable extends TableSchema {

    /**
     * Adds indexes on the three value columns used for parent lookups, list ordering and the join
     * with field._id in snapshot_view.
     */
    private void createIndexes(@NonNull SQLiteDatabase db) {
        db.execSQL(createIndexSql("value_index_parent_id", "parent_id"));
        db.execSQL(createIndexSql("value_index_list_position", "list_position"));
        db.execSQL(createIndexSql("value_index_internal_field_id", "internal_field_id"));
    }

    @NonNull
    private static String createIndexSql(@NonNull String indexName, @NonNull String column) {
        // IF NOT EXISTS lets the same statements run both on creation and on every upgrade without
        // failing when an index already exists.
        return "CREATE INDEX IF NOT EXISTS " + indexName + " ON value (" + column + ")";
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // The table must be created before its indexes, so super.onCreate has to run first.
        super.onCreate(db);
        createIndexes(db);
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade leaves the table as it is and only makes sure the indexes exist, which covers
        // databases created before the indexes were added to onCreate.
        createIndexes(db);
    }

    @NonNull
    @Override
    String createSql() {
        // This table has no UNIQUE constraint, so repeated inserts add new rows. Values belong to
        // a field through internal_field_id, and snapshot_view treats parent_id -1 as a top-level
        // value.
        return "CREATE TABLE " + getTableName() + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", type TEXT" +
                ", value TEXT" +
                ", internal_field_id INTEGER" +
                ", parent_id INTEGER" +
                ", internal_change_type TEXT" +
                ", list_position INTEGER" +
                ", list_position_original INTEGER" +
                ");";
    }

    @NonNull
    String getTableName(){
        return "value";
    }
}
