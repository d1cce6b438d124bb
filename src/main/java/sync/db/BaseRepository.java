package sync.db;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import datasync.db.DatabaseWrapper;

/**
 * Shared helpers over one DatabaseWrapper. Each call passes its arguments straight through to the
 * wrapper.
 */
public abstract class BaseRepository<T> {

    protected final DatabaseWrapper database;


    public BaseRepository(@NonNull DatabaseWrapper database) {
        this.database = database;
    }

    /**
     * Deletes rows from specified table that match the where clause.
     *
     * @param tableName   Table name
     * @param whereClause WHERE clause to match the rows to be deleted, using placeholders
     * @param whereArgs   values that replace the ? placeholders in the where clause
     * @return the number of rows affected
     */
    protected int deleteRows(@NonNull String tableName, @Nullable String whereClause,
                             @Nullable String[] whereArgs) {
        return database.delete(tableName, whereClause, whereArgs);
    }

    /**
     * SnapshotRepository reads the database id through this wrapper's table name.
     */
    @NonNull
    public DatabaseWrapper getDatabase() {
        return database;
    }

    /**
     * convenience method for inserting a row into the database.
     *
     * @param tableName     the table to insert the row into
     * @param initialValues this map contains the initial column values for the
     *                      row. The keys should be the column names and the values the
     *                      column values
     * @return the row ID of the inserted row
     */
    protected long insertRow(@NonNull String tableName, @NonNull ContentValues initialValues) {
        return database.insert(tableName, initialValues);
    }

    /**
     * Plain query with no ordering or limit, so row order is whatever the database returns.
     */
    @NonNull
    protected Cursor query(@NonNull String tableName, @Nullable String selection,
                           @Nullable String[] selectionArgs) {
        return queryWithOrder(tableName, selection, selectionArgs, null, null);
    }

    @NonNull
    protected Cursor queryWithOrder(@NonNull String tableName, @Nullable String selection,
                                    @Nullable String[] selectionArgs, @Nullable String orderBy,
                                    @Nullable String limit) {
        return database.queryWithOrder(tableName, selection, selectionArgs, orderBy, limit);
    }

    /**
     * Query over the whole table sorted by orderBy, with no selection and no limit.
     */
    @NonNull
    protected Cursor queryOrderBy(@NonNull String tableName, @Nullable String orderBy) {
        return queryWithOrder(tableName, null, null, orderBy, null);
    }

    /**
     * Update rows in the database
     *
     * @param tableName     the table to update in
     * @param initialValues a map from column names to new column values
     * @param whereClause   the optional WHERE clause to apply when updating
     * @return the number of rows affected
     */
    protected int updateRows(@NonNull String tableName, @NonNull ContentValues initialValues,
                             @Nullable String whereClause, @Nullable String[] whereArgs) {
        // whereArgs fill the ? placeholders of whereClause in order.
        return database.update(tableName, initialValues, whereClause, whereArgs);
    }
}
