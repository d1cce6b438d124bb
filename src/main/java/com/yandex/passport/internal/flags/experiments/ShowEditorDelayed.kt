/*
 * Switches an array element from its label to its edit field. It hides the text view, makes the
 * input visible and focusable, focuses the input and loads the label's text into it. After the
 * delay given by Duration(0, 0, 0, 200), it asks the input method manager to show the keyboard. It
 * must be called from a coroutine.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import duration.Duration
import kotlinx.coroutines.delay

/**
 * Swaps the label for the input field and shows the keyboard after a short delay.
 */
internal suspend fun showEditorDelayed(
    textView: TextView,
    ui: ExperimentsInternalTestActivity.JsonArrayAdapter.ElementUi,
    context: Context,
) {
    textView.visibility = View.GONE
    ui.input.visibility = View.VISIBLE
    ui.input.isFocusableInTouchMode = true
    ui.input.isFocusable = true
    ui.input.requestFocus()
    ui.input.setText(textView.text.toString())
    delay(Duration(0, 0, 0, 200).millis)
    // Throws IllegalStateException with this message if the context provides no
    // InputMethodManager.
    val inputMethodManager = checkNotNull(
        ContextCompat.getSystemService(context, InputMethodManager::class.java)
    ) { "No keyboard to show" }
    inputMethodManager.showSoftInput(
        ui.input,
        InputMethodManager.SHOW_IMPLICIT
    )
}
