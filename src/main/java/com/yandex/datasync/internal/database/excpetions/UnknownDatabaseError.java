/*
 * Database exception whose three constructors take a cause alone, context alone, or both; through
 * the base class it is an unchecked RuntimeException, not a java.lang.Error.
 */
package com.yandex.datasync.internal.database.excpetions;

import android.content.ContentValues;
import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UnknownDatabaseError extends BaseDatabaseException {

    /**
     * Only the table name and cause are kept; selection, arguments and values stay null.
     */
    public UnknownDatabaseError(
        @NonNull String tableName,
        @NonNull SQLException cause
    ) {
        super(tableName, cause);
    }

    /**
     * Without a cause, getCause returns null and the message stays null.
     */
    public UnknownDatabaseError(
        @NonNull String tableName,
        @Nullable String selection,
        @Nullable String[] selectionArgs,
        @Nullable ContentValues values
    ) {
        super(tableName, selection, selectionArgs, values, null);
    }

    public UnknownDatabaseError(
        @NonNull String tableName,
        @Nullable String selection,
        @Nullable String[] selectionArgs,
        @Nullable ContentValues values,
        @Nullable SQLException cause
    ) {
        super(tableName, selection, selectionArgs, values, cause);
    }
}
