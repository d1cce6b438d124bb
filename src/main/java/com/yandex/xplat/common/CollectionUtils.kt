/*
 * Static helpers that flatten nested lists, rename map keys and intersect value sets, built on
 * ListUtils and this package's map extensions.
 */
package com.yandex.xplat.common

open class CollectionUtils {
    companion object {
        fun <T> flatten(array: List<List<T>>): List<T> {
            return ListUtils.reduce(array, { acc: MutableList<T>, value: List<T> ->
                ListUtils.concat(acc, value)
            }, ArrayList<T>())
        }

        /**
         * Output keeps insertion order; if transform maps two keys to one result, that key keeps
         * its first position but holds the later entry's value.
         */
        fun <K, V, R> mapKeys(map: Map<K, V>, transform: (K) -> R): Map<R, V> {
            val output = LinkedHashMap<R, V>()
            // forEachEntry passes the value first, so v is the value and k is the key.
            map.forEachEntry { v, k ->
                output.setEntry(transform(k), v)
            }
            return output
        }

        /**
         * Keeps the elements of a that b also contains.
         */
        fun <T> intersect(a: ValueSet<T>, b: ValueSet<T>): ValueSet<T> {
            return wrap(ListUtils.filter(unwrap(a)) { b.contains(it) })
        }
    }
}
