/*
 * Runnable that writes the flag's current value, as an Int, into the dialog's numeric_value field,
 * and does nothing when that lookup returns null.
 */
package com.yandex.passport.internal.flags.experiments

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText
import com.yandex.passport.R

internal class NumericValueUpdater(
    private val dialog: AlertDialog,
    private val flag: ExperimentsInternalTestActivity.FlagWithValue<*, *>
) : Runnable {
    override fun run() {
        val valueTextView: TextInputEditText? = dialog.findViewById(R.id.numeric_value)
        if (valueTextView != null) {
            // The value must be a Number or the cast throws; a Double 3.9 shows as "3".
            valueTextView.setText((flag.value as Number).toInt().toString())
        }
    }
}
