/*
 * Items that diff themselves against an older item, using DefaultItemDiffCallback unless
 * overridden.
 */
package app.recycler

interface DiffItem<in T : Any> : DiffItemProvider {
    fun isSameItem(oldItem: T): Boolean
    fun hasSameContent(oldItem: T): Boolean
    fun getChangePayload(oldItem: T): Any?

    override val diffCallback: ItemDiffCallback<*>
        get() = DefaultItemDiffCallback
}
