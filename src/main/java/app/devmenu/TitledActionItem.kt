/*
 * Action item whose title is computed from the context rather than fixed.
 */
package app.devmenu

class TitledActionItem(
    val title: (DevContext) -> String,
    action: (DevContext) -> Unit
) : ActionDevItem(action)
