/*
 * Defines the SQLite schema of the record table, one row per record within a collection, with a
 * change-type marker and revision.
 */
package datasync.db2;

import androidx.annotation.NonNull;

public class RecordTable extends TableSchema {

    @NonNull
    @Override
    String createSql() {
        // UNIQUE over (record_id, collection_id) with ON CONFLICT REPLACE makes a second insert
        // for the same pair replace the first row.
        return "CREATE TABLE " + getTableName() + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", record_id TEXT" +
                ", collection_id TEXT" +
                ", internal_change_type TEXT" +
                ", revision INTEGER" +
                ", UNIQUE (record_id" +
                ", collection_id" +
                " ) ON CONFLICT REPLACE );";
    }

    @NonNull
    String getTableName(){
        return "record";
    }

}
