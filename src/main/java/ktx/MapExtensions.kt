/*
 * Map and list helpers: copy only the non-null entries into a new map, build a map from vararg
 * pairs, and wrap a copied list in a read-only view.
 */
package ktx

import java.util.Collections

fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> =
  buildMap {
    for ((key, value) in this@filterNotNullValues) {
      if (value != null) put(key, value)
    }
  }

/**
 * With duplicate keys, toMap keeps the value from the later pair.
 */
fun <K, V> mapOf(vararg pair : Pair<K, V>) : Map<K, V>
{
  return pair.toMap()
}

fun <T> List<T>.toUnmodifiableList(): List<T> = Collections.unmodifiableList(toList())
