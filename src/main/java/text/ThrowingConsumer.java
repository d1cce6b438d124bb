/*
 * Consumer of one value; accept declares no checked exceptions.
 */
package text;

public interface ThrowingConsumer<T> {
    void accept(T value);
}
