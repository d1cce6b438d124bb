/*
 * Abstract in-app dialog that builds its content lazily from the factory a subclass supplies and
 * passes button clicks to an optional InAppActions delegate. createView and bindView share one
 * cached DialogView, so the first call decides which content is used. onViewClick matches the view
 * id against ButtonType ordinals and calls the open hooks; subclasses that override a hook and
 * call super keep the delegate informed.
 */
package app.dialogs

import android.content.Context
import android.view.View
import app.inapp2.DesignTemplate
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.InAppActions
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.InAppDialogDefaults
import inapp.AbstractInApp

abstract class BaseInAppDialog(private val inAppDelegate: InAppActions? = null) : InAppDialog {
    private var content: DialogView? = null

    abstract fun createParams(): DesignTemplate

    abstract fun createContentFactory(context: Context): AbstractInApp

    /**
     * The delegate gets onCloseClick whatever the close flag is; only overrides can tell a
     * close-button press from another dismissal.
     */
    open fun onDismiss(close: Boolean) {
        inAppDelegate?.onCloseClick()
    }

    open fun onPrimaryClick() {
        inAppDelegate?.onPrimaryClick()
    }

    open fun onSecondaryClick() {
        inAppDelegate?.onSecondaryClick()
    }

    // The content is created once and reused for later calls
    private fun obtainContent(context: Context): DialogView {
        // Later calls ignore their context, so bindView, which passes the view's context, gets the
        // instance built with createView's context.
        return content ?: InAppDialogFactory().createInAppDialog(createContentFactory(context)).also {
            content = it
        }
    }

    override fun createView(context: Context): View {
        return obtainContent(context).createView(context)
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        return obtainContent(view.context).bindView(view, closeDialogByDispatcher)
    }

    override val isPersistent: Boolean get() {
        return InAppDialogDefaults.defaultIsPersistent(this)
    }

    /**
     * Defaults run first, then the delegate's onClose, then the specific hook. The ids are
     * ordinals: 0 primary, 1 secondary, 2 close button; null, -1 or any other id goes to
     * onDismiss(false).
     */
    override fun onViewClick(viewId: Int?) {
        InAppDialogDefaults.defaultOnViewClick(this, viewId)
        inAppDelegate?.onClose()
        when (viewId) {
            ButtonType.PrimaryClick.ordinal -> onPrimaryClick()
            ButtonType.SecondaryClick.ordinal -> onSecondaryClick()
            ButtonType.CloseButtonClick.ordinal -> onDismiss(true)
            else -> onDismiss(false)
        }
    }

    override fun onShow(view: View) {
        InAppDialogDefaults.defaultOnShow(this, view)
        inAppDelegate?.onPresented()
    }

    /**
     * createParams is called again on every read, so the settings are rebuilt each time.
     */
    override val source: DialogSource get() {
        return InAppDialogFactory.createSettings(createParams())
    }

    override fun onCancel() {
        InAppDialogDefaults.defaultOnCancel(this)
    }
}
