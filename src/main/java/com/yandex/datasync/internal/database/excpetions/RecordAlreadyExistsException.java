/*
 * Database exception that holds only the table name and the content values; the base class leaves
 * selection, arguments and cause null.
 */
package com.yandex.datasync.internal.database.excpetions;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordAlreadyExistsException extends BaseDatabaseException {

    public RecordAlreadyExistsException(
        @NonNull String tableName,
        @Nullable ContentValues values
    ) {
        super(tableName, values);
    }
}
