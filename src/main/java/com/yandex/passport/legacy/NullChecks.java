/*
 * Two static guards that return their argument unchanged when it is non-null and otherwise throw
 * NullPointerException, the first through the implicit dereference in getClass() and the second
 * with the caller's message.
 */
package com.yandex.passport.legacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public final class NullChecks {

    @NonNull
    public static <T> T requireNonNull(@Nullable T v) {
        //noinspection ConstantConditions
        v.getClass();
        return v;
    }

    @NonNull
    public static <T> T requireNonNullWithMessage(@Nullable T v, String message) {
        if (v == null) {
            throw new NullPointerException(message);
        }
        return v;
    }
}
