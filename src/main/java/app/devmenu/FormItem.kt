/*
 * Form entry that holds input and button descriptions and carries no action of its own.
 */
package app.devmenu

class FormItem(
    val inputs: List<InputInfo>,
    val buttons: List<ButtonInfo>
) : ActionDevItem(null)
