/*
 * Base class for the table and view schemas: it implements SchemaCallback by running the SQL from
 * a subclass's createSql on creation and doing nothing on upgrade. Subclasses supply createSql and
 * override onUpgrade or onCreate when they need extra statements.
 */
package datasync.db2;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import datasync.db.SchemaCallback;

public abstract class TableSchema implements SchemaCallback {

    /**
     * The default is a no-op, so a plain table keeps its existing structure across version
     * changes.
     */
    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        db.execSQL(createSql());
    }

    @NonNull
    abstract String createSql();

}
