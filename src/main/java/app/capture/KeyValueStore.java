/*
 * Declares a store of long values under string keys, with a caller-supplied default on reads.
 */
package app.capture;

public interface KeyValueStore {
    void put(String key, long value);
    long get(String key, long defaultValue);
    void clear();
}
