/*
 * Collects dev-menu entries as item providers and expands them into grouped items for a given
 * DevContext. Each add call except addList wraps one ready-made item in a SingleItemProvider.
 * addList instead stores a ListProvider that keeps its lambdas for later evaluation. buildItems
 * flattens each provider's output in insertion order, so the menu follows the order of the add
 * calls.
 */
package app.devmenu2

import app.dev.DevScreen
import app.devmenu.CheckableMenuItem
import app.devmenu.DevContext
import app.devmenu.FormBuilder
import app.devmenu.GroupedItem
import app.devmenu.ItemProvider
import app.devmenu.ListProvider
import app.devmenu.ScreenItem
import app.devmenu.SingleItemProvider
import app.devmenu.TitledActionItem

open class DevMenuBuilder : DevMenuScope {

    /**
     * Protected so that subclasses can append other provider kinds directly, as DevMenuSection
     * does for headers.
     */
    protected val items: MutableList<ItemProvider> = mutableListOf()

    fun buildItems(devContext: DevContext): List<GroupedItem> {
        return items.flatMap { it.provideItems(devContext) }
    }

    override fun addBlock(block: FormBuilder.() -> Unit) {
        // The form block runs right away, when the entry is added, not when buildItems is called.
        addItem(FormBuilder().apply(block).build())
    }

    override fun <T> addList(
        items: DevContext.() -> List<T>,
        itemTextFormatter: DevContext.(T) -> CharSequence,
        itemClickListener: DevContext.(T) -> Unit
    ) {
        // `this.items` is required here because the parameter named items shadows the field.
        this.items += ListProvider(items, itemTextFormatter, itemClickListener)
    }

    override fun addScreenLink(title: String, screen: DevScreen) {
        addItem(ScreenItem(title, screen))
    }

    override fun addSwitch(
        title: DevContext.() -> String,
        isChecked: DevContext.() -> Boolean,
        isEnabled: (DevContext.() -> Boolean)?,
        action: DevContext.() -> Unit
    ) {
        addItem(CheckableMenuItem(title, isChecked, isEnabled, action))
    }

    override fun addButton(title: DevContext.() -> String, action: DevContext.() -> Unit) {
        addItem(TitledActionItem(title, action))
    }

    private fun addItem(item: GroupedItem) = items.add(SingleItemProvider(item))
}
