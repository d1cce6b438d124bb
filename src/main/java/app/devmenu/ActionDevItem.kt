/*
 * Base dev-menu item that holds an optional action run with a DevContext and remembers which
 * ItemGroup it belongs to.
 */
package app.devmenu

open class ActionDevItem(
    val action: ((DevContext) -> Unit)?
) : GroupedItem {
    private var groupValue: ItemGroup? = null

    override val group: ItemGroup? get() = groupValue

    override fun setGroup(group: ItemGroup?) {
        groupValue = group
    }
}
