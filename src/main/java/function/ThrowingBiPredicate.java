/*
 * Two-argument predicate whose test may throw any checked exception.
 */
package function;

public interface ThrowingBiPredicate<T, U> {
    boolean test(T t, U u) throws Exception;
}
