/*
 * Counts active instances per config name next to the named pools, and formats the idle, active
 * and capacity figures of each pool for display.
 */
package app.pool

import androidx.collection.SimpleArrayMap

class PoolStats(private val pools: Map<String, ObjectPool<*>>) {
    private val counts = SimpleArrayMap<String, Int>()

    fun decrement(configName: String) {
        // A missing or zero count removes the key, so counts never drop below zero.
        counts[configName]
            ?.takeIf { it > 0 }
            ?.let {
                counts.put(configName, it - 1)
            } ?: run {
            counts.remove(configName)
        }
    }

    fun describe(): String {
        // An empty pool map gives an empty string instead of a bare header.
        return pools.takeIf { it.isNotEmpty() }
            ?.entries?.joinToString(prefix = "\npools:\n", separator = "\n") { (config, pool) ->
                "\t$config idle=${pool.size} active=${counts[config] ?: 0} capacity=${pool.capacity}"
            }.orEmpty()
    }

    fun getActiveCount(configName: String) = counts[configName] ?: 0

    fun increment(configName: String) {
        counts.put(configName, (counts[configName] ?: 0) + 1)
    }
}
