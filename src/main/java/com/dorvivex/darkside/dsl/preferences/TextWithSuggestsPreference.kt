/*
 * A preference that, when clicked, opens a dialog holding a text field prefilled with its summary
 * and one tappable line per suggestion. Tapping a suggestion replaces the field's text; Ok sends
 * the trimmed text through OkClickListener to callChangeListener. The listener installed by
 * assigning setting then stores that text and shows it as the summary, so the summary is both the
 * displayed value and the text the next dialog starts from.
 */
package com.dorvivex.darkside.dsl.preferences

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import app.dialog.DialogBuilder
import com.dorvivex.darkside.dsl.views.EditTextViewFactory
import com.dorvivex.darkside.dsl.views.TextViewFactory
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.withTheme
import darkside.views.DslLinearLayout
import ktx.dpToPx
import ktx.throwMissingGetter

class TextWithSuggestsPreference(context: Context) : Preference(context) {
    /**
     * Replaced by a new field each time the dialog opens; suggestion taps and OkClickListener read
     * it, so the dialog must have been opened before either runs.
     */
    internal lateinit var edit: EditText

    var suggests: Array<String> = arrayOf()

    private fun setupSuggestView(d: TextView) {
        // A tap overwrites the field's whole text with the suggestion rather than appending to it.
        d.onClick {
            edit.setText(d.text)
        }

        val padding = dpToPx(1)
        d.setPadding(padding, padding, padding, padding)
    }

    init {
        setOnPreferenceClickListener {
            val dialogBuilder = DialogBuilder(context, -1)
            dialogBuilder.setTitle(title ?: "title")

            val container = DialogBuilder.DialogViewWrapper(dialogBuilder.context, dialogBuilder)
            val layout = DslLinearLayout(container.ctx.withTheme(0), 0, 0)
            container.addToParent(layout)
            layout.orientation = LinearLayout.VERTICAL
            val padding = dpToPx(8)
            layout.setPadding(padding, padding, padding, padding)

            val editText = EditTextViewFactory(layout.ctx.withTheme(0), 0, 0) as EditText
            layout.addToParent(editText)
            editText.setText(summary)
            edit = editText

            // With an empty suggests array the dialog shows only the text field.
            for (s in suggests) {
                val suggestView = TextViewFactory(layout.ctx.withTheme(0), 0, 0) as TextView
                layout.addToParent(suggestView)
                suggestView.text = s
                setupSuggestView(suggestView)
            }
            dialogBuilder.builder.setPositiveButton("Ok", OkClickListener(this@TextWithSuggestsPreference))
            dialogBuilder.builder.setNegativeButton("Cancel", CancelClickListener())
            dialogBuilder.show()
            true
        }
    }

    /**
     * Write-only: reading throws via throwMissingGetter. Assigning shows the current value as
     * summary and makes each change store its toString() and become the summary.
     */
    var setting: Setting<String>
        get() = throwMissingGetter()
        set(value) {
            val currentValue = value.getter()
            summary = currentValue
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, o ->
                val newValue = o.toString()
                value.setter(newValue)
                summary = newValue
                true
            }
        }
}
