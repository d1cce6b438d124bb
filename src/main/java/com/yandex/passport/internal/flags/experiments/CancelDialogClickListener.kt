/*
 * Cancels the dialog on click; the cast throws if the dialog passed in is not an AlertDialog.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class CancelDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, id: Int) {
        (dialogInterface as AlertDialog).cancel()
    }
}
