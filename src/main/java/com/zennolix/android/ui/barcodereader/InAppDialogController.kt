/*
 * Shows scanner error dialogs through a DialogManager, giving each one a new tag from a counter
 * and forwarding the dialog's action and dismiss callbacks to the lambdas passed to the
 * constructor.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import app.inapp2.InAppMessage
import com.zennolix.android.model.barcode.ScannerErrorType
import com.zennolix.android.ui.dialogs.DialogManager

class InAppDialogController(private val ctx: Context,
    private val dialogManager: DialogManager,
    private val onDismiss: () -> Unit,
    private val onAction: (ScannerErrorType, InAppMessage.InAppAction.ButtonKind) -> Unit
) {

    private var dialogCounter = Int.MIN_VALUE

    fun showInAppDialog(inApp: ScannerErrorType) {
        // The counter is incremented before use, so the first tag ends in -2147483647; after 2^32
        // dialogs the Int wraps and tags repeat.
        dialogCounter++
        val dialog = inApp.getDialog("ScannerInApp-$dialogCounter", ctx,
            { type, kind -> onAction(type, kind) }, { onDismiss() }
        )
        dialogManager.showDialog(dialog)
    }
}
