/*
 * Negative-button handler for a dialog: it only casts the dialog to AlertDialog and changes no
 * value.
 */
package com.dorvivex.darkside.dsl.preferences

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog as AlertDialog
    }
}
