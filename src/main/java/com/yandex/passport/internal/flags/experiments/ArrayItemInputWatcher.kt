/*
 * Mirrors each text change in an array element's input into that element's label. With
 * useCoroutine set, the update runs in a coroutine on the scope of the activity found from the
 * text view; otherwise it runs inside the callback.
 */
package com.yandex.passport.internal.flags.experiments

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.launch
import ktx.activity
import ktx.coroutineScope

internal class ArrayItemInputWatcher(
    private val useCoroutine: Boolean,
    private val textView: TextView,
    private val ui: ExperimentsInternalTestActivity.JsonArrayAdapter.ElementUi,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) =
        Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (useCoroutine) {
            // The label is set only when the launched coroutine runs, so its timing depends on
            // that scope's dispatcher.
            textView.activity().coroutineScope.launch {
                ui.label.text = s
            }
        } else {
            ui.label.text = s
        }
    }

    override fun afterTextChanged(s: Editable) = Unit
}
