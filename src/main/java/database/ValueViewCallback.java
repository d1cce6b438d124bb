/*
 * Maintains value_view, which exposes every row and column of the value table unchanged; an
 * upgrade drops the view and recreates it through onCreate, since a plain CREATE VIEW fails when
 * the view exists.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import datasync.db.SchemaCallback;

public class ValueViewCallback implements SchemaCallback {

    @Override
    public void onUpgrade(@NonNull final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
        db.execSQL("DROP VIEW IF EXISTS value_view");
        onCreate(db);
    }

    @Override
    public void onCreate(@NonNull final SQLiteDatabase db) {
        String createViewSql = "CREATE VIEW value_view AS "
                + " SELECT * FROM value;";
        db.execSQL(createViewSql);
    }

}
