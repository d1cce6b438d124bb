/*
 * Database exception that holds the table, selection, arguments and content values; its cause is
 * always null, and RecordNotExistsException extends it.
 */
package com.yandex.datasync.internal.database.excpetions;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowNotExistsException extends BaseDatabaseException {

    public RowNotExistsException(
        @NonNull String tableName,
        @Nullable String selection,
        @Nullable String[] selectionArgs,
        @Nullable ContentValues values
    ) {
        super(tableName, selection, selectionArgs, values, null);
    }
}
