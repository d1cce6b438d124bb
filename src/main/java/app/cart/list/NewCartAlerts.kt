package app.cart.list

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.annotation.StringRes
import com.zennolix.android.ui.dialogs.DialogManager
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.MessageDialogType
import com.lessy.android.R

/**
 * The cart screen's alerts, shown as message dialogs: a share that failed (with a retry), and the
 * removed items that wait for their undo (delete them for good or keep them).
 */
class NewCartAlerts(private val res: Resources, private val dialogManager: DialogManager) {

    fun showShareServerError(onRetry: () -> Unit) =
        show("NewCartShareServerError", res.getString(R.string.errorInternetCommon), R.string.newCartShareRetry, onRetry)

    fun showShareOfflineError(onRetry: () -> Unit) =
        show("NewCartShareOfflineError", res.getString(R.string.errorOfflineCommon), R.string.newCartShareRetry, onRetry)

    fun showNewCartSyncDialog(count: Int, onMove: () -> Unit, onMine: () -> Unit) =
        show("NewCartPendingItems", res.getString(R.string.newCartPendingItems, count),
            R.string.newCartPendingDelete, onMove, R.string.newCartPendingKeep, onMine)

    private fun show(
        tag: String,
        message: String,
        @StringRes positive: Int,
        onPositive: () -> Unit,
        @StringRes negative: Int = R.string.commonCancel,
        onNegative: () -> Unit = {}
    ) {
        dialogManager.showDialog(Alert(tag, MessageDialogType(message = message,
            positiveButton = res.getString(positive), negativeButton = res.getString(negative)), onPositive, onNegative))
    }

    /**
     * Button ids are the message dialog's: positive 0, negative 1.
     */
    private class Alert(
        override val tag: String,
        override val source: DialogSource,
        private val onPositive: () -> Unit,
        private val onNegative: () -> Unit
    ) : InAppDialog {
        override val screen: DialogScreen? = null
        override val priority = InAppDialog.Priority.DEFAULT

        override fun onViewClick(viewId: Int?) {
            super.onViewClick(viewId)
            when (viewId) {
                0 -> onPositive()
                1 -> onNegative()
            }
        }

        override fun createView(context: Context): View {
            throw DialogUnsupportedViewCreationException()
        }

        override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
            // A message dialog binds no view of its own.
        }
    }
}
