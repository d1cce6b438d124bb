package datasync.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/**
 * One step of a database schema: a table, view or trigger that is created with a new file and
 * brought up to date when an older file is opened.
 */
public interface SchemaCallback {

    void onCreate(@NonNull SQLiteDatabase db);

    void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion);
}
