/*
 * Tests one value and returns a boolean; Predicates.not builds on it.
 */
package text;

public interface ValuePredicate<T> {
    boolean test(T value);
}
