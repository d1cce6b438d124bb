/*
 * When the array element's edit field loses focus, this hides the field, shows the element's label
 * again and copies the typed text into that label.
 */
package com.yandex.passport.internal.flags.experiments

import android.view.View
import android.widget.EditText

internal class ArrayItemFocusListener(
    private val editText: EditText,
    private val ui: ExperimentsInternalTestActivity.JsonArrayAdapter.ElementUi,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            editText.visibility = View.GONE
            ui.label.visibility = View.VISIBLE
            ui.label.text = editText.text
        }
    }
}
