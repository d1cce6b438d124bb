/*
 * Wraps a no-argument callback as an editor action listener that runs it only for the Done IME
 * action.
 */
package com.yandex.passport.internal.ui.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class DoneActionListener(
    private val listener: () -> Unit
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true marks Done as handled; false leaves other actions unhandled.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener.invoke()
            true
        } else {
            false
        }
    }
}
