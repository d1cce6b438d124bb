/*
 * Converts the input's current text, passes the result to the callback, then refreshes the host's
 * dev view if it has one.
 */
package com.zennolix.android.ui.common.dev

import android.widget.EditText

class FilterSubmitAction<T>(
    private val callback: (value: T) -> Unit,
    private val converter: (text: String) -> T,
    private val input: EditText,
    private val host: DevMenu
) : () -> Unit {
    override fun invoke() {
        callback(converter(input.text.toString()))
        host.view?.refresh()
    }
}
