/*
 * Section title item with no action, placed before a group's items.
 */
package app.devmenu

class HeaderItem(val title: String) : ActionDevItem(null)
