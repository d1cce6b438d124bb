/*
 * Writes each new text of an array element's input back into the adapter's items at a fixed index,
 * either directly or in a coroutine on the activity's scope. The size check skips the write when
 * the list is too short: with index 3 and only two items, nothing is stored.
 */
package com.yandex.passport.internal.flags.experiments

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.launch
import ktx.activity
import ktx.coroutineScope

internal class OnTextChangeWatcher(
    private val useCoroutine: Boolean,
    private val textView: TextView,
    private val adapter: ExperimentsInternalTestActivity.JsonArrayAdapter,
    private val index: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) =
        Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (useCoroutine) {
            textView.activity().coroutineScope.launch {
                // The check runs when the coroutine runs, so it tests the list as it is at that
                // moment.
                if (adapter.items.size > index) {
                    adapter.items[index] = s.toString()
                }
            }
        } else {
            if (adapter.items.size > index) {
                adapter.items[index] = s.toString()
            }
        }
    }

    override fun afterTextChanged(s: Editable) = Unit
}
