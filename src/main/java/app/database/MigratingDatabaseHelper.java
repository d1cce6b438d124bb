/*
 * Wraps SQLiteOpenHelper so that schema creation and upgrade are handed to an ordered list of
 * SchemaCallback objects. On both create and upgrade, each callback is called in list order with
 * the same database handle.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import datasync.db.SchemaCallback;

import java.util.List;

public class MigratingDatabaseHelper extends SQLiteOpenHelper {
    @NonNull
    private final List<SchemaCallback> migrations;

    public MigratingDatabaseHelper(@NonNull Context context, @NonNull String name, @NonNull List<SchemaCallback> migrations) {
        // Default schema version is 3; SQLiteOpenHelper calls onUpgrade when an existing file has
        // a lower stored version.
        this(context, name, migrations, 3);
    }

    public MigratingDatabaseHelper(@NonNull Context context, @NonNull String name, @NonNull List<SchemaCallback> migrations, int version) {
        super(context, name, null, version);
        this.migrations = migrations;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (SchemaCallback m : this.migrations) {
            m.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every callback receives the same oldVersion and newVersion; this loop does no
        // per-callback version filtering, so each callback decides what applies to it.
        for (SchemaCallback m : this.migrations) {
            m.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
