package app.dialogs

import android.content.Context
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.barcodereader.ScannerAlertManager
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R

/**
 * The camera permission can no longer be asked for: the positive button opens the app's system
 * settings (Navigator.finish); otherwise as ScannerRationaleDialog.
 */
class SettingsRationaleDialog(
    onPostCreate: (ScannerAlertManager.AlertDialog) -> Unit,
    private val controller: BarcodeReaderController,
    presenter: BarcodeScanViewModel,
    parentUi: RootUi,
    receiptInputTitle: String,
    context: Context
) : ScannerMessageDialog(
    onPostCreate, "SettingsRationaleScannerDialog", presenter, parentUi, context,
    context.getString(R.string.scannerRationale), context.getString(R.string.scannerOpenSettings),
    receiptInputTitle
) {

    override fun onPositiveClick() {
        parentUi.topBar.finish()
    }

    override fun onClosed() {
        controller.reportCameraAccessError()
        parentUi.handleBack(false)
    }
}
