/*
 * List entry that wraps a value, its display text and a click callback, and carries no action of
 * its own.
 */
package app.devmenu

class ClickableItem<T>(
    val item: T,
    val textValue: CharSequence,
    val itemClickListener: (DevContext, T) -> Unit
) : ActionDevItem(null)
