/*
 * Pool contract that PoolManager's tracking wrapper delegates to and forwards.
 */
package app.pool

interface ObjectPool<T> {
    fun offer(instance: T): Boolean
    fun acquire(): T?
    fun clear()
    val capacity: Int
    val size: Int
    public val name: String
}
