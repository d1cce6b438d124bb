/*
 * Handles the positive button of a string-value dialog: reads the text from the dialog's
 * string_value field, stores it as the override for the flag's key, then closes the dialog and
 * refreshes the activity.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.yandex.passport.R
import com.yandex.passport.internal.flags.ExperimentFlag

internal class ApplyStringClickListener(
    private val activity: ExperimentsInternalTestActivity,
    private val flagWithValue: ExperimentsInternalTestActivity.FlagWithValue<ExperimentFlag, String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, id: Int) {
        val dialog = dialogInterface as AlertDialog
        val stringValue = dialog.findViewById<TextInputEditText>(R.id.string_value)

        activity.experimentsOverrides.setOverride(
            flagWithValue.flag.key,
            stringValue?.text.toString()
        )
        dialog.dismiss()
        // Refresh only after the override is stored, so the list shows the new value.
        activity.refresh()
    }
}
