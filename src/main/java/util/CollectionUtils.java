/*
 * Provides null-tolerant searches over any Iterable driven by a ValuePredicate.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.Predicates;
import text.ValuePredicate;

public class CollectionUtils {

    /**
     * Gives the zero-based position of the first match in iteration order, or -1 for a null list,
     * an empty list or no match.
     */
    public static  <T> int indexOf(@Nullable Iterable<T> list,
                                   @NonNull ValuePredicate<T> predicate) {
        if (list == null) {
            return -1;
        }

        int result = 0;

        for (T item : list) {
            if (predicate.test(item)) {
                return result;
            }

            result++;
        }

        return -1;
    }

    // True when no item fails the predicate
    public static <T> boolean noneMatch(@Nullable Iterable<T> list,
                                                       @NonNull ValuePredicate<T> predicate) {
        // A null or empty list yields true, because indexOf returns -1 before the predicate is
        // ever applied.
        return indexOf(list, Predicates.not(predicate)) == -1;
    }
}
