/*
 * Defines the SQLite schema of the field table, which ties each field to its record and collection
 * and carries a change-type marker.
 */
package datasync.db2;

import androidx.annotation.NonNull;

public class FieldTable extends TableSchema {

    @NonNull
    @Override
    String createSql() {
        // With UNIQUE over (record_id, collection_id, field_id) and ON CONFLICT REPLACE, writing
        // the same field of the same record again replaces the earlier row.
        return "CREATE TABLE " + getTableName() + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", field_id TEXT" +
                ", collection_id TEXT" +
                ", record_id TEXT" +
                ", internal_change_type TEXT" +
                ", UNIQUE (record_id" +
                ", collection_id" +
                ",field_id" +
                " ) ON CONFLICT REPLACE );";
    }

    @NonNull
    String getTableName(){
        return "field";
    }

}
