/*
 * Clears the not-focusable and alt-focusable-IM flags from an AlertDialog's window, letting the
 * window take input focus; a dialog without a window is left unchanged.
 */
package com.yandex.passport.internal.flags.experiments

import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

internal object ClearDialogFlags : (AlertDialog) -> Unit {

    private fun clearWindowFlags(dialog: AlertDialog) {
        dialog.window?.run {
            val flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            clearFlags(flags)
        }
    }

    override fun invoke(dialog: AlertDialog) {
        clearWindowFlags(dialog)
    }
}
