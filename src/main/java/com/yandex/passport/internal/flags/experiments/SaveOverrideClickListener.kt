/*
 * Dialog button handler that clears the flag's override by setting it to null, then dismisses the
 * dialog and has the activity refresh.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.yandex.passport.internal.flags.IntFlag

internal class SaveOverrideClickListener(
    private val activity: ExperimentsInternalTestActivity,
    private val flag: ExperimentsInternalTestActivity.FlagWithValue<*, *>
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val dialog = dialogInterface as AlertDialog
        // The flag must be an IntFlag, or this cast throws before anything changes.
        activity.experimentsOverrides.setOverride((flag.flag as IntFlag).key, null)
        dialog.dismiss()
        activity.refresh()
    }
}
