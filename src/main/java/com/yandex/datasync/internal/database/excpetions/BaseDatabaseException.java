/*
 * Unchecked exception that holds the context of a failed database operation: the table name, plus
 * an optional selection clause, selection arguments, content values and causing SQLException. The
 * two shorter constructors delegate to the five-argument one and pass null for whatever they do
 * not take, so only the table name is expected to be set.
 */
package com.yandex.datasync.internal.database.excpetions;

import android.content.ContentValues;
import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class BaseDatabaseException extends RuntimeException {

    @NonNull
    private final String tableName;
    @Nullable
    private final String selection;
    @Nullable
    private final String[] selectionArgs;
    @Nullable
    private final ContentValues values;

    public BaseDatabaseException(
        @NonNull String tableName,
        @Nullable ContentValues values
    ) {
        this(tableName, null, null, values, null);
    }

    public BaseDatabaseException(
        @NonNull String tableName,
        @Nullable String selection,
        @Nullable String[] selectionArgs,
        @Nullable ContentValues values,
        @Nullable SQLException cause
    ) {
        // RuntimeException(Throwable) sets the message to the cause's toString when a cause is
        // given, and leaves it null otherwise.
        super(cause);
        this.tableName = tableName;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.values = values;
    }

    public BaseDatabaseException(
        @NonNull String tableName,
        @NonNull SQLException cause
    ) {
        this(tableName, null, null, null, cause);
    }

    @Override
    public String toString() {
        // Arrays.toString lists the argument elements, or prints "null" for a null array.
        return "BaseDatabaseException{" +
            "tableName='" + tableName + '\'' +
            ", selection='" + selection + '\'' +
            ", selectionArgs=" + Arrays.toString(selectionArgs) +
            ", values=" + values +
            '}';
    }
}
