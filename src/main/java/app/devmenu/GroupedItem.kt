/*
 * Item that can be attached to an ItemGroup and report which group holds it.
 */
package app.devmenu

interface GroupedItem {
    val group: ItemGroup?
    fun setGroup(group: ItemGroup?)
}
