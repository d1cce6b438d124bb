/*
 * Provider that returns the same single-item list on every call and never rebuilds it.
 */
package app.devmenu

class SingleItemProvider(item: GroupedItem) : ItemProvider {
    private val items = listOf(item)
    override fun provideItems(devContext: DevContext): List<GroupedItem> {
        return items
    }
}
