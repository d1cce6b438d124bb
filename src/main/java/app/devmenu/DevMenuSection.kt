/*
 * Turns a header string and a DevMenuScope block into a flat item list. The block runs on a fresh
 * DevMenuBuilder on each call, and its items are grouped under the header. An empty header string
 * adds no header item.
 */
package app.devmenu

import app.devmenu2.DevMenuBuilder
import app.devmenu2.DevMenuScope

class DevMenuSection(
    private val header: String,
    private val builder: DevMenuScope.() -> Unit
) : ItemProvider {
    override fun provideItems(devContext: DevContext): Iterable<GroupedItem> {
        val headerItem = if (header.isNotEmpty()) HeaderItem(header) else null
        val menuBuilder = DevMenuBuilder().apply(builder)
        return ItemGroup(headerItem, menuBuilder.buildItems(devContext)).visibleItems
    }
}
