package app.devtools.ui

import android.content.Context
import android.text.InputType
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.devmenu.DevContext
import app.devmenu.FormItem

/**
 * A dev menu form (FormItem): one text field per input (hidden text unless isPlainText), filled
 * from its value provider and handed to onFocusLost when it loses focus, then one button per
 * ButtonInfo, which gets the fields' texts in input order.
 */
class DevFieldsLayout(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun bindItem(item: FormItem, devContext: DevContext) {
        removeAllViews()
        val fields = item.inputs.map { input ->
            EditText(context).also { field ->
                field.hint = input.hint
                field.inputType = if (input.isPlainText) InputType.TYPE_CLASS_TEXT
                else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                field.setText(input.value?.invoke(devContext))
                input.onFocusLost?.let { onFocusLost ->
                    field.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) onFocusLost(devContext, field.text.toString())
                    }
                }
                addView(field, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
        }
        item.buttons.forEach { info ->
            val button = Button(context)
            button.text = info.title
            button.setOnClickListener { info.onClick(devContext, fields.map { it.text.toString() }) }
            addView(button, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
    }
}
