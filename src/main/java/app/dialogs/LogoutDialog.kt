/*
 * Asks the user to confirm logging out in a message dialog built from string resources, and resets
 * authentication through the presenter when view id 0 comes back; it has no custom view of its
 * own.
 */
package app.dialogs

import android.content.Context
import android.content.res.Resources
import android.view.View
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.MessageDialogType
import com.lessy.android.R

class LogoutDialog(private val presenter: MainPresenter, res: Resources) : InAppDialog {
    override val tag = "LogoutDialog"
    override val screen: DialogScreen? = null
    override val priority = InAppDialog.Priority.DEFAULT

    private val settings: MessageDialogType

    /**
     * Texts are resolved once at construction, so later resource changes do not reach an existing
     * dialog.
     */
    init {
        val message = res.getString(R.string.loginAlertUserLogout)
        val no = res.getString(R.string.commonCancel)
        val yes = res.getString(R.string.commonExit)
        settings = MessageDialogType(message = message, positiveButton = yes, negativeButton = no)
    }

    override val source: DialogSource get() = settings

    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        // Only id 0 calls resetAuth; any other id, including null, gets just the base handling.
        if (viewId == 0) {
            presenter.resetAuth()
        }
    }

    override fun createView(context: Context): View {
        throw DialogUnsupportedViewCreationException()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        // No need
    }
}
