/*
 * Describes one form input: its hint, a plain-text flag, an optional initial value provider and a
 * focus-loss callback.
 */
package app.devmenu

data class InputInfo(
    val hint: String?,
    val isPlainText: Boolean,
    val value: ((DevContext) -> String)?,
    val onFocusLost: ((DevContext, String) -> Unit)?
)
