/*
 * Extends RowNotExistsException, so a handler that catches that type also catches this one; it
 * holds a table name, selection and arguments, and never a cause.
 */
package com.yandex.datasync.internal.database.excpetions;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordNotExistsException extends RowNotExistsException {

    public RecordNotExistsException(
        @NonNull String tableName,
        @Nullable String selection,
        @Nullable String[] selectionArgs
    ) {
        // The three-argument form passes null content values.
        this(tableName, selection, selectionArgs, null);
    }

    public RecordNotExistsException(
        @NonNull String tableName,
        @Nullable String selection,
        @Nullable String[] selectionArgs,
        @Nullable ContentValues values
    ) {
        super(tableName, selection, selectionArgs, values);
    }
}
