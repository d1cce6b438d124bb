/*
 * Chooses one of three scanner alert dialogs, shows it through the toolbar's dialog manager, and
 * keeps a handle to it so it can be cancelled. Each dialog receives onAlertPostCreate, and
 * currentDialog is set only when a dialog invokes that callback.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R
import app.dialogs.CameraErrorDialog
import app.dialogs.ScannerRationaleDialog
import app.dialogs.SettingsRationaleDialog

class ScannerAlertManager(
  private val ctx: Context,
  private val parentUi: RootUi,
  private val presenter: BarcodeScanViewModel,
  private val controller: BarcodeReaderController
) {
  private var currentDialog: AlertDialog? = null

  private val manualInputTitle: String
    get() = presenter.autoButtonTitle() ?: ctx.getString(R.string.scannerManualInput)

  interface AlertDialog : InAppDialog {
    fun cancel()
  }

  private fun createCameraDialog(): InAppDialog =
    CameraErrorDialog(::onAlertPostCreate, presenter, parentUi, manualInputTitle, ctx)

  private fun createManualInputDialog(): InAppDialog =
    ScannerRationaleDialog(::onAlertPostCreate, controller, presenter, parentUi, ctx, manualInputTitle)

  private fun createFallbackDialog(): InAppDialog =
    SettingsRationaleDialog(::onAlertPostCreate, controller, presenter, parentUi, manualInputTitle, ctx)

  fun cancelCurrent() {
    currentDialog?.cancel()
    currentDialog = null
  }

  fun show(isFallback: Boolean) {
    // Fallback takes precedence. Otherwise, cameraAvailable selects the camera dialog, and its
    // absence selects the manual-input one.
    val dialog =
      if (isFallback) createFallbackDialog()
      else if (presenter.cameraAvailable) createCameraDialog()
      else createManualInputDialog()

    // A dialog already held in currentDialog is not cancelled here.
    parentUi.toolbar.dialogManager.showDialog(dialog)
  }

  private fun onAlertPostCreate(dialog: AlertDialog) {
    currentDialog = dialog
  }
}
