/*
 * Drives one EatsWebSession as an EatsScreen: construction binds the session to this presenter,
 * open loads or reroutes a path, and the notify methods forward session events to one listener.
 * Disposal detaches and releases the session, after which open and the setters do nothing.
 */
package app.eats

import androidx.annotation.MainThread
import app.dialogs.ServiceWebDialog
import app.payment.ServiceType
import app.webview3.ContentScrollState
import app.webview3.ContentScrollStateDelegate
import ru.yandex.taxi.ixbelia.IxbeLiaRegistry

internal class EatsPresenter(
    val service: ServiceType,
    private val provider: IxbeLiaRegistry,
    content: EatsWebSession,
    private val releaseContent: (EatsWebSession) -> Unit
) : EatsScreen {
    private var listener: EatsScreenListener? = null
    var content: EatsWebSession? = null
        private set
    /**
     * Follows the session's web view at first; updateScrollState later points it at the current
     * view or resets it to ContentScrollState(true).
     */
    private var scrollState = ContentScrollStateDelegate().apply { setSource(content.webView) }
    private var dispatched: Boolean = false
    private var currentUrl: String? = content.message

    init {
        this.content = content
        content.controller = this
    }

    override fun isDisposed(): Boolean {
        return content == null
    }

    override fun dispose() {
        if (isDisposed()) return

        listener = null
        // Clears the field before releasing, so isDisposed is already true while releaseContent
        // runs and a nested dispose returns early.
        content.also {
            content = null
            if (it != null) {
                it.controller = null
                releaseContent(it)
                it.serviceController?.isOpen = false
            }
        }
    }

    override fun isReady(): Boolean {
        return content?.serviceController?.isReady() ?: false
    }

    override fun setDialogState(dialogState: ServiceWebDialog.DialogState) {
        content?.dialogState = dialogState
    }

    override fun setListener(listener: EatsScreenListener?) {
        this.listener = listener
    }

    @MainThread
    fun reopen() {
        open(currentUrl)
    }

    @MainThread
    fun notifyDismissed() {
        listener?.onDismissed(this)
    }

    @MainThread
    fun notifyReady() {
        // Each open resets dispatched, so onReady fires at most once per open.
        if (!dispatched) {
            dispatched = true
            listener?.onReady(this)
        }
    }

    fun notifyError(errorType: String) {
        listener?.onError(errorType)
    }

    override val contentScrollState get() = scrollState.contentScrollState

    override val contentScrollStateChanges
        get() = scrollState.contentScrollStateChanges

    fun updateScrollState(active: Boolean) {
        if (active) {
            scrollState.setSource(content?.webView)
        } else {
            scrollState.resetState(ContentScrollState(true))
        }
    }

    override fun open(path: String?) {
        val content = content ?: return
        val controller = content.serviceController ?: return
        if (!controller.isOpen) {
            controller.connectEvents()
            controller.isOpen = true
        }
        dispatched = false
        // Example: "/orders/1" becomes "orders/1", and reopen repeats that value.
        val actualPath = path?.trimStart('/')
        currentUrl = actualPath
        // Without a path or stored message the controller loads the path, a different stored path
        // goes through provider.openPath, and the same path with a title reports ready at once.
        when {
            actualPath == null || content.message == null -> {
                controller.loadPath(actualPath)
            }
            content.message != actualPath -> {
                provider.openPath(service, actualPath)
            }
            content.title != null -> { // loaded already
                notifyReady()
            }
        }
        // Stores the path, or an empty string for null, for the next open to compare against.
        content.message = actualPath.orEmpty()
    }
}
