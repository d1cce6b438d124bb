/*
 * Item identity, content equality and change-payload checks between an old and a new item.
 */
package app.recycler

interface ItemDiffCallback<T : Any> {
    fun areItemsTheSame(oldItem: T, newItem: T): Boolean
    fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    fun getChangePayload(oldItem: T, newItem: T): Any?
}
