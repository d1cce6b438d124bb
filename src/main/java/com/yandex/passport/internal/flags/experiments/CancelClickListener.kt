/*
 * Dialog button handler that cancels the AlertDialog, which also fires its cancel listener, and
 * leaves every override as it was.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

internal class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val dialog = dialogInterface as AlertDialog
        dialog.cancel()
    }
}
