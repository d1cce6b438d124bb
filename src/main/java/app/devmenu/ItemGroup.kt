/*
 * Groups items under an optional header and registers itself as the group of each item. It then
 * reports whether an item is first, last, between or alone in the group. The header is not given
 * this group here.
 */
package app.devmenu

class ItemGroup constructor(header: HeaderItem?, groupItems: List<GroupedItem>) {
    private val items: List<GroupedItem> = groupItems
    val visibleItems: List<GroupedItem>

    init {
        groupItems.forEach { it.setGroup(this) }
        visibleItems = if (header != null) listOf(header) + items else items
    }

    fun getItemPosition(item: GroupedItem): ItemPosition? {
        if (item.group == null) {
            return null
        }
        // With zero or one item, the single item counts as FULL.
        if (items.size < 2) {
            return ItemPosition.FULL
        }
        // With three items, the first is HEADER, the last is TAIL and the one between is MIDDLE.
        return when (item) {
            items.first() -> ItemPosition.HEADER
            items.last() -> ItemPosition.TAIL
            else -> ItemPosition.MIDDLE
        }
    }
}
