/*
 * Hooks for when a dialog is shown and for clicks on its views.
 */
package com.zennolix.android.ui.dialogs

import android.app.Dialog
import androidx.annotation.IdRes

interface DialogCallback {
    fun onDialogShown(dialog: Dialog)
    fun onDialogViewClicked(dialog: Dialog, @IdRes viewId: Int?)
}
