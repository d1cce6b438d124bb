/*
 * Button listener that cancels the dialog it belongs to; the dialog must be an AlertDialog, or the
 * cast throws.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class CancelDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        (dialogInterface as AlertDialog).cancel()
    }
}
