/*
 * Two-argument consumer whose accept may throw any checked exception.
 */
package function;

public interface ThrowingBiConsumer<T, U> {
    void accept(T t, U u) throws Exception;
}
