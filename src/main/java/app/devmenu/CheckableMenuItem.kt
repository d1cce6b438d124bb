/*
 * Developer-menu action item whose title, checked state and optional enabled state are lambdas
 * over a DevContext.
 */
package app.devmenu

class CheckableMenuItem(
    val title: (DevContext) -> String,
    val isChecked: (DevContext) -> Boolean,
    val isEnabled: ((DevContext) -> Boolean)?,
    action: (DevContext) -> Unit
) : ActionDevItem(action)
