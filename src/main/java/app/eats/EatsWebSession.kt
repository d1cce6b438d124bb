package app.eats

import app.dialogs.ServiceWebDialog
import app.webview3.ScrollAwareWebView
import ru.yandex.taxi.eatskit.ServiceContentView
import ru.yandex.taxi.ixbelia.IxbeLiaScreen

/**
 * The views and the web screen of one eats service. The context controller keeps a session whose
 * screen was closed for reuse; release() ends it for good and drops its views.
 */
class EatsWebSession internal constructor(
    webView: ScrollAwareWebView,
    contentView: ServiceContentView,
    val parameters: ServiceParameters,
    serviceController: IxbeLiaScreen,
    host: EatsControllerDelegate
) {
    var webView: ScrollAwareWebView? = webView
        private set
    var contentView: ServiceContentView? = contentView
        private set
    var serviceController: IxbeLiaScreen? = serviceController
        private set

    /**
     * The presenter that shows this session, null while none does.
     */
    internal var controller: EatsPresenter? = null

    /**
     * The path last opened, and the page the web app reported showing since.
     */
    var message: String? = null
    var title: String? = null

    var dialogState: ServiceWebDialog.DialogState? = null

    init {
        serviceController.contentView = contentView
        host.content = this
    }

    fun release() {
        serviceController?.destroy()
        serviceController = null
        webView = null
        contentView = null
        controller = null
    }
}
