/*
 * Shows an example receipt image from a layout resource. A tap anywhere on its root closes it
 * through the dispatcher. The dialog uses the default priority and asks for an inset drawable. Its
 * screen is never assigned in this class, so it stays null.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zennolix.android.databinding.ReceiptExampleDialogBinding
import com.zennolix.android.ui.dialogs.DialogOptions
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R

internal class ReceiptExampleDialog : InAppDialog {

    override var screen: DialogScreen? = null
        private set

    override val tag = "ReceiptExampleDialog"

    override val priority = InAppDialog.Priority.DEFAULT

    private val config: DialogSource = DialogOptions(
        useInsetDrawable = true,
    )

    override val source: DialogSource
        get() = config

    override fun createView(context: Context): View {
        // With a null parent, the root's layout parameters from the XML are not applied by a
        // parent.
        return LayoutInflater.from(context).inflate(R.layout.receipt_example_dialog, null)
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        // Expects the view returned by createView, because bind looks up
        // viewReceiptExampleDialogRoot inside it.
        val binding = ReceiptExampleDialogBinding.bind(view)
        binding.viewReceiptExampleDialogRoot.setOnClickListener {
            closeDialogByDispatcher(it.id)
        }
    }
}
