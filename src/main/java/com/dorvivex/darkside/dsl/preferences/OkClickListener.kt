/*
 * Positive-button handler for TextWithSuggestsPreference that trims the dialog field's text and
 * hands it to the preference's change listener.
 */
package com.dorvivex.darkside.dsl.preferences

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class OkClickListener(private val preference: TextWithSuggestsPreference): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog as AlertDialog
        // The trimmed CharSequence, not a String, is passed, so listeners convert it, as the one
        // set by the setting property does with toString().
        preference.callChangeListener(preference.edit.text.trim())
    }
}
