package app.dialogs

import android.content.Context
import android.view.View
import com.zennolix.android.model.barcode.BarcodeScanViewModel
import com.zennolix.android.ui.barcodereader.ScannerAlertManager
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.MessageDialogType
import com.lessy.android.R

/**
 * A scanner alert shown as a plain message dialog. ScannerAlertManager's dialogs share the photo
 * (negative) and receipt input (neutral) buttons and differ in their message, their positive
 * button and what closing them otherwise does.
 */
abstract class ScannerMessageDialog(
    private val onPostCreate: (ScannerAlertManager.AlertDialog) -> Unit,
    override val tag: String,
    private val presenter: BarcodeScanViewModel,
    protected val parentUi: RootUi,
    context: Context,
    message: String,
    positiveButton: String?,
    receiptInputTitle: String
) : ScannerAlertManager.AlertDialog {

    /**
     * Set in bindView and cleared on the first click, so cancel() can close the dialog at most
     * once.
     */
    private var dismissBlock: Function1<Int?, Unit>? = null

    final override var screen: DialogScreen? = null
        private set

    override val priority = InAppDialog.Priority.DEFAULT

    private val config: DialogSource = MessageDialogType(
        message = message,
        positiveButton = positiveButton,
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
        // -2 is the code cancel() sends. Any other unknown value, including null, is a close
        // without a choice.
        when (viewId) {
            0 -> onPositiveClick()
            1 -> presenter.openImagePicker()
            2 -> presenter.openAutoStrategy()
            // sent by cancel(), nothing to do
            -2 -> {}
            else -> onClosed()
        }
    }

    protected open fun onPositiveClick() {}

    protected abstract fun onClosed()

    override fun cancel() {
        // Does nothing before bindView or after any click, because dismissBlock is null then.
        dismissBlock?.invoke(-2)
    }
}
