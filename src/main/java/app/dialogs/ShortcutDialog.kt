/*
 * Defines a persistent dialog with a single okay button, and any click that closes it starts the
 * main presenter's first-start flow. createView inflates the layout. bindView tints the button and
 * passes the button's own id to the dispatcher. onViewClick then triggers the presenter.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.image.tintDrawableColor
import com.zennolix.android.databinding.ShortcutNotificationBinding
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.ui.dialogs.DialogOptions
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.InAppDialog.Priority
import com.lessy.android.R

class ShortcutDialog(private val mainPresenter: MainPresenter) : InAppDialog {
    override val tag: String = "ShortcutDialog"
    override val priority: Priority get() = type
    override val screen: DialogScreen? get() = dialogView
    override val isPersistent: Boolean get() = true
    override val source: DialogSource get() = config

    private var dialogView: DialogScreen? = null
    private val type = InAppDialog.Priority.SHORTCUT
    private val config: DialogSource = DialogOptions()

    /**
     * The layout is inflated with no parent, so the root element's layout attributes are not
     * resolved against a container.
     */
    override fun createView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.shortcut_notification, null)

    override fun bindView(view: View, closeDialogByDispatcher: (viewId: Int?) -> Unit) {
        ShortcutNotificationBinding.bind(view).apply {
            buttonOkay.setOnClickListener { closeDialogByDispatcher(buttonOkay.id) }
            buttonOkay.background.tintDrawableColor(view.resources, R.color.buttonGreenBg)
        }
    }

    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        // Runs for any view id, including null, because the id is never checked.
        mainPresenter.onFirstStart()
    }

    override fun onShow(view: View) = super.onShow(view)

    override fun onCancel() = super.onCancel()
}
