package com.zennolix.android.ui.common.dev

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog

/**
 * Builds the dev menu's small dialogs: a title, a column of text fields and up to three buttons
 * (okay, cancel and a neutral one that may keep the dialog open).
 */
class DevDialogBuilder(private val context: Context) {

    private val fields = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val builder = AlertDialog.Builder(context).setView(fields)
    private var neutral: Pair<Boolean, () -> Unit>? = null

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    /**
     * Adds a field showing text (empty when null). A readonly field can't be edited; selectAll
     * selects its text when it takes focus.
     */
    fun text(
        text: String? = null,
        hint: String = "",
        singleLine: Boolean = false,
        readonly: Boolean = false,
        selectAll: Boolean = true
    ): EditText {
        val field = EditText(context)
        field.setText(text.orEmpty())
        field.hint = hint
        field.isSingleLine = singleLine
        field.isEnabled = !readonly
        field.setSelectAllOnFocus(selectAll)
        fields.addView(field)
        return field
    }

    fun okayAction(label: String, onClick: () -> Unit) {
        builder.setPositiveButton(label) { _, _ -> onClick() }
    }

    fun cancelAction(label: String, onClick: () -> Unit = {}) {
        builder.setNegativeButton(label) { _, _ -> onClick() }
    }

    /**
     * With dismiss false the dialog stays open after the click.
     */
    fun neutralAction(label: String, dismiss: Boolean, onClick: () -> Unit) {
        builder.setNeutralButton(label, null)
        neutral = dismiss to onClick
    }

    fun create(): AlertDialog {
        val dialog = builder.create()
        neutral?.let { (dismiss, onClick) ->
            // The listener is set once the button exists, so a click can leave the dialog open.
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                    onClick()
                    if (dismiss) dialog.dismiss()
                }
            }
        }
        return dialog
    }
}
