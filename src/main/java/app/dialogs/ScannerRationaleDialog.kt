package app.dialogs

import android.content.Context
import android.view.View
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.barcodereader.ScannerAlertManager
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.MessageDialogType
import com.lessy.android.R

class ScannerRationaleDialog(
    private val onPostCreate: (ScannerAlertManager.AlertDialog) -> Unit,
    private val controller: BarcodeReaderController,
    private val presenter: BarcodeScanViewModel,
    private val parentUi: RootUi,
    context: Context,
    receiptInputTitle: String
) : ScannerAlertManager.AlertDialog {

    /**
     * Set in bindView and cleared on the first click, so cancel() can close the dialog at most
     * once.
     */
    private var dismissBlock: Function1<Int?, Unit>? = null

    override var screen: DialogScreen? = null
        private set

    override val tag = "RationaleScannerDialog"

    override val priority = InAppDialog.Priority.DEFAULT

    private val config: DialogSource = MessageDialogType(
        message = context.getString(R.string.scannerRationale),
        positiveButton = context.getString(R.string.scannerRationaleContinue),
        negativeButton = context.getString(R.string.scannerPickPhoto),
        neutralButton = receiptInputTitle
    )

    override val source: DialogSource
        get() = config

    /**
     * The content comes only from the MessageDialogType source, so building a custom view always
     * throws.
     */
    override fun createView(context: Context): View {
        throw DialogUnsupportedViewCreationException()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (resultCode: Int?) -> Unit) {
        this.dismissBlock = closeDialogByDispatcher
        // Runs after the close callback is stored, so cancel() works from here on.
        onPostCreate(this)
    }

    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        // Cleared before the click is handled, so a later cancel() does nothing.
        dismissBlock = null
        // -2 is the code cancel() sends. Any other unknown value, including null, reports a camera
        // access error and leaves without an exit confirmation.
        when (viewId) {
            0 -> controller.showPendingDialog(parentUi)
            1 -> presenter.onPickPhotoClick()
            2 -> presenter.onReceiptInputClick()
            // sent by cancel(), nothing to do
            -2 -> {}
            else -> {
                controller.reportCameraAccessError()
                parentUi.handleBack(false)
            }
        }
    }

    override fun cancel() {
        // Does nothing before bindView or after any click, because dismissBlock is null then.
        dismissBlock?.invoke(-2)
    }
}
