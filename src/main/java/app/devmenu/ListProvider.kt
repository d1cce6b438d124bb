/*
 * Builds one ClickableItem for each value returned for the context. Each value's text is formatted
 * once, when the items are built, and all items share one click listener.
 */
package app.devmenu

class ListProvider<T>(
    private val items: (DevContext) -> List<T>,
    private val itemTextFormatter: (DevContext, T) -> CharSequence,
    private val itemClickListener: (DevContext, T) -> Unit
) : ItemProvider {
    override fun provideItems(devContext: DevContext): List<GroupedItem> {
        return items(devContext).map {
            ClickableItem(it, itemTextFormatter(devContext, it), itemClickListener)
        }
    }
}
