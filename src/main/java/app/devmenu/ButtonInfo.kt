/*
 * Pairs a form button's title with a click handler that receives the context and a list of
 * strings.
 */
package app.devmenu

data class ButtonInfo(
    val title: String,
    val onClick: (DevContext, List<String>) -> Unit
)
