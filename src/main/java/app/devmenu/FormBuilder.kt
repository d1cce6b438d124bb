/*
 * Collects input and button descriptions in call order and packs them into one FormItem when build
 * is called.
 */
package app.devmenu

class FormBuilder {
    private val inputs = ArrayList<InputInfo>()
    private val buttons = ArrayList<ButtonInfo>()

    /**
     * The defaults describe a plain-text input with no initial value provider and no focus-loss
     * handler.
     */
    fun addInput(hint: String,
                 isPlainText: Boolean = true,
                 value: ((DevContext) -> String)? = null,
                 onFocusLost: ((DevContext, String) -> Unit)? = null) {
        inputs.add(InputInfo(hint, isPlainText, value, onFocusLost))
    }

    fun addButton(title: String, onClick: (DevContext, List<String>) -> Unit) {
        buttons.add(ButtonInfo(title, onClick))
    }

    /**
     * The builder's own lists are handed over uncopied, so inputs or buttons added after build
     * still appear in the returned item.
     */
    internal fun build(): GroupedItem = FormItem(inputs, buttons)
}
