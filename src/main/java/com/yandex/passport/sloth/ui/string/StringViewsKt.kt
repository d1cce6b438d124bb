/*
 * Extension helpers that forward Int resource ids to the DialogBuilder title and message setters
 * and to TextView.
 */
package com.yandex.passport.sloth.ui.string

import android.widget.TextView
import com.yandex.passport.common.resources.StringResource
import app.dialog.DialogBuilder

fun DialogBuilder.messageString(value: Int) {
    setMessageResId(value)
}

/**
 * Android treats the Int as a string resource id, not as text to show.
 */
fun TextView.textString(v: Int) {
    setText(v)
}

/**
 * Shows the string resource's text.
 */
fun TextView.setText(string: StringResource) {
    setText(string.resId)
}

fun DialogBuilder.titleString(value: Int) {
    setTitleResId(value)
}
