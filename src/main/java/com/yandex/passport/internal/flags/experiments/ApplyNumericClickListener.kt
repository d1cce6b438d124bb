/*
 * Applies the integer typed into a dialog's numeric_value field as an override for the flag's key,
 * then dismisses the dialog and refreshes the activity.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText
import com.yandex.passport.R
import com.yandex.passport.internal.flags.IntFlag

internal class ApplyNumericClickListener(
    private val activity: ExperimentsInternalTestActivity,
    private val flag: ExperimentsInternalTestActivity.FlagWithValue<*, *>
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val dialog = dialogInterface as AlertDialog
        val edit: TextInputEditText? = dialog.findViewById(R.id.numeric_value)
        // A missing field, blank text or a non-integer such as "12a" all give null, which still
        // goes to serialize.
        val value: Int? =
            edit?.text.toString().toIntOrNull()
        activity.experimentsOverrides.setOverride(
            (flag.flag as IntFlag).key,
            flag.flag.serialize(value)
        )
        dialog.dismiss()
        activity.refresh()
    }
}
