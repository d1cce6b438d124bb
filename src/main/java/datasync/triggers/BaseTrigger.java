/*
 * Base for SQLite triggers: creating the schema runs the subclass's CREATE TRIGGER statement once,
 * and upgrades change nothing.
 */
package datasync.triggers;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import datasync.db.SchemaCallback;

public abstract class BaseTrigger implements SchemaCallback {

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @NonNull abstract String createSql();

    /**
     * Subclasses put this name into their createSql text.
     */
    @NonNull abstract String triggerName();

    @Override
    public void onCreate(@NonNull SQLiteDatabase database) {
        database.execSQL(createSql());
    }
}
