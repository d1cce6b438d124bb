package ru.yandex.taxi.ixbelia

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.eats.layout.PlaceholderType
import app.functions.Function1
import app.payment.ServiceType
import app.tracking2.SuperappEvent
import ru.yandex.taxi.eatskit.BaseWebScreenController
import ru.yandex.taxi.eatskit.DelegateRegistry
import ru.yandex.taxi.eatskit.ServiceContentView
import ru.yandex.taxi.eatskit.internal.nativeapi.NativeApi
import webview.bridge.PaymentBridge

/**
 * One service's web screen. It loads the service page for a path and hands the page the events
 * posted for its service (IxbeLiaRegistry.getState) through the page's edaWebView object: events
 * posted before a page has loaded go into its URL and are delivered once it has.
 */
class IxbeLiaScreen(
    private val service: ServiceType,
    splashType: PlaceholderType,
    delegates: DelegateRegistry,
    registry: IxbeLiaRegistry
) : BaseWebScreenController<ServiceContentView>(splashType, delegates) {

    private val events = registry.getState(service)

    override val nativeApi: NativeApi = PageCallbacks()

    override val eventBus = PaymentBridge(object : Function1<String, Unit> {
        override fun invoke(p1: String) = evaluateJs(p1)
    })

    override fun onBuildingPartialUrl(builder: Uri.Builder, path: String?) {
        path?.let { SuperappEvent.OpenUrlEvent(it).applyTo(builder) }
        events.snapshot().forEach { it.applyTo(builder) }
    }

    override fun ru.yandex.taxi.ixbelia.WebViewFacade.onPageStarted(url: String) {
        events.flush()
    }

    override fun onOpenChanged(value: Boolean) {
        events.post(SuperappEvent.SuperappOpenEvent(value))
    }

    override fun ServiceContentView.bindContentView() {
        attachController(this@IxbeLiaScreen, service, splashType, serviceConfig)
    }

    /**
     * From now on the service's events go to the page; they wait until the next page has loaded.
     */
    fun connectEvents() {
        events.setListener { it.execute(eventBus) }
    }

    /**
     * The page's taxiApp object: the NativeCallbacks the page can call with plain values, carried
     * out on the main thread (the page calls from its own thread).
     */
    protected inner class PageCallbacks : NativeCallbacks(), NativeApi {
        private val mainThread = Handler(Looper.getMainLooper())

        @JavascriptInterface
        override fun disableSwipeArea() {
            mainThread.post { super.disableSwipeArea() }
        }

        @JavascriptInterface
        override fun enableSwipeArea() {
            mainThread.post { super.enableSwipeArea() }
        }

        @JavascriptInterface
        override fun onActivate() {
            mainThread.post { super.onActivate() }
        }

        @JavascriptInterface
        override fun openUrl(url: String) {
            mainThread.post { super.openUrl(url) }
        }

        @JavascriptInterface
        override fun hideWebView() {
            mainThread.post { super.hideWebView() }
        }
    }

    fun isReady(): Boolean = contentView?.state == BaseWebScreenController.ScreenState.ACTIVE
}
