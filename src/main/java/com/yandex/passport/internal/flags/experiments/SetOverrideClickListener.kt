/*
 * Handles the dialog button that passes null instead of a value to setOverride for the flag's key,
 * then dismisses the dialog and refreshes the activity so the list reflects the change.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.internal.flags.ExperimentFlag

internal class SetOverrideClickListener(
    private val activity: ExperimentsInternalTestActivity,
    private val flagWithValue: ExperimentsInternalTestActivity.FlagWithValue<ExperimentFlag, String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, id: Int) {
        val dialog = dialogInterface as AlertDialog

        activity.experimentsOverrides.setOverride(
            flagWithValue.flag.key,
            null
        )
        dialog.dismiss()
        activity.refresh()
    }
}
