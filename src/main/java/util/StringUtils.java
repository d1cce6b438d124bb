/*
 * Provides null-tolerant emptiness and equality checks for CharSequence values.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringUtils {

    public static boolean isEmpty2(@Nullable CharSequence value) {
        // Whitespace is trimmed first, so "  " counts as empty, just like null.
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNotEmpty(@Nullable CharSequence value) {
        return !isEmpty2(value);
    }

    public static boolean equalsAsEmpty(@Nullable CharSequence value1, @Nullable CharSequence value2) {
        if (value1 == null) {
            value1 = "";
        }

        if (value2 == null) {
            value2 = "";
        }

        // Nulls become "" but nothing is trimmed, so " " differs from null; String.equals compares
        // type too, so "a" and a StringBuilder holding "a" are not equal.
        return value1.equals(value2);
    }

    public static boolean notEqualsAsEmpty(@Nullable CharSequence value1, @Nullable CharSequence value2) {
        return !equalsAsEmpty(value1, value2);
    }

    /** The bouncer's log form of a state string; nothing in the tree changes it. */
    @NonNull
    public static String freeze(@NonNull String value) {
        return value;
    }
}
