/*
 * Explains why the scanner needs the camera, reusing ScannerMessageDialog with its own tag,
 * rationale text and continue label. Continuing asks the controller to show its pending dialog.
 * Closing reports a camera access error and then navigates back.
 */
package app.dialogs

import android.content.Context
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.barcodereader.ScannerAlertManager
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R

class ScannerRationaleDialog(
    onPostCreate: (ScannerAlertManager.AlertDialog) -> Unit,
    private val controller: BarcodeReaderController,
    presenter: BarcodeScanViewModel,
    parentUi: RootUi,
    context: Context,
    receiptInputTitle: String
) : ScannerMessageDialog(
    onPostCreate, "RationaleScannerDialog", presenter, parentUi, context,
    context.getString(R.string.scannerRationale), context.getString(R.string.scannerRationaleContinue),
    receiptInputTitle
) {

    override fun onPositiveClick() {
        // parentUi is the superclass's copy, since this constructor does not keep its own.
        controller.showPendingDialog(parentUi)
    }

    /**
     * Reports a camera access error and leaves without an exit confirmation.
     */
    override fun onClosed() {
        // The error is reported before leaving, so it is recorded even if handling back tears the
        // screen down.
        controller.reportCameraAccessError()
        parentUi.handleBack(false)
    }
}
