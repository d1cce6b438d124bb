package app.dialogs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ads.rtb.BannerMetrics
import ads.rtb.RtbJsSession
import ads.rtb.RtbJsSessionListener
import app.webview.WebViewContainer
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogView

/**
 * Shows an RTB JS ad session in a dialog: the session renders into the dialog's web view, its
 * render is reported as the banner's appearance, and its close or failure closes the dialog.
 */
class SessionLinkDialog(
    private val session: RtbJsSession,
    private val metricsDelegate: BannerMetrics
) : DialogView {
    override val source: DialogSource = DialogBehaviorType(isCloseByBackgroundTapInteractive = true)

    override fun createView(context: Context): View = WebViewContainer(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bindView(view: View, closeDialogByDispatcher: (viewId: Int?) -> Unit) {
        session.setListener(object : RtbJsSessionListener {
            override fun onReady() = metricsDelegate.trackAppear()

            override fun onError(error: Throwable) {
                metricsDelegate.trackLoadError(error)
                close(closeDialogByDispatcher)
            }

            // No message of the page is named anywhere, so none is acted on.
            override fun onMessage(message: String) = Unit

            override fun onClosed() = close(closeDialogByDispatcher)
        })
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) = releaseSession()
        })
        session.attachView(view.context, view as WebViewContainer)
        metricsDelegate.markStart()
        session.start()
    }

    private var released = false

    private fun releaseSession() {
        if (released) return
        released = true
        metricsDelegate.cancel()
        session.release()
    }

    private fun close(closeDialogByDispatcher: (viewId: Int?) -> Unit) {
        releaseSession()
        closeDialogByDispatcher(ButtonType.CloseButtonClick.ordinal)
    }
}
