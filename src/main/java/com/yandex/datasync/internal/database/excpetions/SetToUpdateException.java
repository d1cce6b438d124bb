/*
 * Database exception that holds the table, selection, arguments and values; the cause is passed as
 * null, so getCause returns null.
 */
package com.yandex.datasync.internal.database.excpetions;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SetToUpdateException extends BaseDatabaseException {

    public SetToUpdateException(
        @NonNull String tableName,
        @Nullable String selection,
        @Nullable String[] selectionArgs,
        @Nullable ContentValues values
    ) {
        super(tableName, selection, selectionArgs, values, null);
    }
}
