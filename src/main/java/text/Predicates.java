/*
 * Negates a ValuePredicate: not returns a new predicate that calls the original and inverts its
 * result, through a raw-typed helper.
 */
package text;

import androidx.annotation.NonNull;

public class Predicates {

    @NonNull
    public static <T> ValuePredicate<T> not(@NonNull ValuePredicate<T> predicate) {
        return value -> notTest(predicate, value);
    }

    private static boolean notTest(ValuePredicate predicate, Object value) {
        //noinspection unchecked
        return !predicate.test(value);
    }
}
