/*
 * Supplies a value on demand and declares no checked exceptions.
 */
package text;

public interface ValueSupplier<T> {
    T get();
}
