/*
 * On a dialog button click, clears the flag's override, dismisses the dialog and then asks the
 * activity to refresh, in that order.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.internal.flags.StringListFlag
import com.yandex.passport.internal.flags.experiments.ExperimentsInternalTestActivity.FlagWithValue

internal class ResetOverrideListener(
    private val activity: ExperimentsInternalTestActivity,
    private val flag: FlagWithValue<*, *>,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val dialog = dialogInterface as AlertDialog
        // A null value removes the override for this key; the cast expects a StringListFlag and
        // throws for any other flag type.
        activity.experimentsOverrides.setOverride((this.flag.flag as StringListFlag).key, null)
        dialog.dismiss()
        activity.refresh()
    }
}
