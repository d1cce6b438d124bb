package datasync.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One opened database file, named by the id of the database it holds. Every call goes to the
 * helper's writable database.
 */
public class DatabaseWrapper {

    @NonNull
    private final SQLiteOpenHelper helper;
    @NonNull
    private final String tableName;

    public DatabaseWrapper(@NonNull SQLiteOpenHelper helper, @NonNull String tableName) {
        this.helper = helper;
        this.tableName = tableName;
    }

    @NonNull
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    @NonNull
    public String getTableName() {
        return tableName;
    }

    public long insert(@NonNull String table, @NonNull ContentValues values) {
        return getDatabase().insertOrThrow(table, null, values);
    }

    public int update(@NonNull String table, @NonNull ContentValues values,
                      @Nullable String whereClause, @Nullable String[] whereArgs) {
        return getDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(@NonNull String table, @Nullable String whereClause,
                      @Nullable String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    @NonNull
    public Cursor queryWithOrder(@NonNull String table, @Nullable String selection,
                                 @Nullable String[] selectionArgs, @Nullable String orderBy,
                                 @Nullable String limit) {
        return getDatabase().query(table, null, selection, selectionArgs, null, null, orderBy, limit);
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    @NonNull
    public SQLiteOpenHelper getHelper() {
        return helper;
    }
}
