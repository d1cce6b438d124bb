/*
 * Routes every diff question to the new item, which compares itself with the old one through its
 * DiffItem methods. Contents short-circuit to equal when both references are the same object.
 */
package app.recycler

object DefaultItemDiffCallback : ItemDiffCallback<DiffItem<*>> {
    override fun areItemsTheSame(oldItem: DiffItem<*>, newItem: DiffItem<*>): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (newItem as DiffItem<Any>).isSameItem(oldItem)
    }

    override fun areContentsTheSame(oldItem: DiffItem<*>, newItem: DiffItem<*>): Boolean {
        if (oldItem === newItem) return true
        @Suppress("UNCHECKED_CAST")
        return (newItem as DiffItem<Any>).hasSameContent(oldItem)
    }

    override fun getChangePayload(oldItem: DiffItem<*>, newItem: DiffItem<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        return (newItem as DiffItem<Any>).getChangePayload(oldItem)
    }
}
