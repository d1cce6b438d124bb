package datasync.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import datasync.db.SchemaCallback;

/**
 * Brings the tables of a file made by an older version up to the current columns, before the
 * views that read them are rebuilt. A new file already has them.
 */
public class SchemaMigration implements SchemaCallback {

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // The tables were just created with every column.
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        addColumnIfMissing(db, "record", "revision", "INTEGER");
        addColumnIfMissing(db, "value", "list_position_original", "INTEGER");
    }

    private static void addColumnIfMissing(@NonNull SQLiteDatabase db, @NonNull String table,
                                           @NonNull String column, @NonNull String type) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            final int nameColumn = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(nameColumn))) {
                    return;
                }
            }
        }
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }
}
