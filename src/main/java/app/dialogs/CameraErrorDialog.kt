package app.dialogs

import android.content.Context
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.ui.barcodereader.ScannerAlertManager
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R

/**
 * Shown when the camera is there but fails: no positive button, the user picks a photo or opens
 * the receipt input instead; closing it leaves the scanner.
 */
class CameraErrorDialog(
    onPostCreate: (ScannerAlertManager.AlertDialog) -> Unit,
    presenter: BarcodeScanViewModel,
    parentUi: RootUi,
    receiptInputTitle: String,
    context: Context
) : ScannerMessageDialog(
    onPostCreate, "CameraErrorScannerDialog", presenter, parentUi, context,
    context.getString(R.string.scannerCameraError), null, receiptInputTitle
) {

    override fun onClosed() {
        parentUi.handleBack(false)
    }
}
