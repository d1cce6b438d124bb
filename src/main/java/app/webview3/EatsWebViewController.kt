package app.webview3

import android.content.res.Resources
import android.util.Log
import app.eats.EatsHost
import app.image.ViewTransition
import ui.common.setVisible
import app.payment.DialogData
import app.payment.ServiceConfig
import app.payment.UrlLoader
import app.util.CrashLogger
import com.zennolix.android.AndroidLocation

/**
 * Forwards WebView requests to EatsHost, logging each call when logging is enabled.
 */
class EatsWebViewController(
    private val webView: ScrollAwareWebView,
    private val contentView: ru.yandex.taxi.ixbelia.k_2,
    private val configProvider: (Resources) -> ServiceConfig,
    private val locationProvider: () -> AndroidLocation?,
    private val controllerDelegate: EatsHost,
) : ru.yandex.taxi.ixbelia.a_2.a_3 {

    override fun a(url: String) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] openUrl($url)")
        }
        controllerDelegate.openUrl(url)
    }

    override fun b(callback: (UrlLoader) -> Unit) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestAuthData()")
        }
        controllerDelegate.setBackHandler(callback)
    }

    override fun c(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestAuthorization()")
        }
        controllerDelegate.showConfirmation(onSuccess, onFail)
    }

    override fun close() {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] close()")
        }
        controllerDelegate.close()
    }

    override fun d() {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] authorize()")
        }
        controllerDelegate.dismiss()
    }

    override fun e() {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onWebViewReady()")
        }
        // Marks the page loaded, then fades the WebView in and the content view out.
        webView.wasLoaded = true
        webView.setVisible(true, false, ViewTransition.Fade)
        contentView.setVisible(false, false, ViewTransition.Fade)
    }

    override fun f(callback: (DialogData?) -> Unit) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestLastGeoPosition()")
        }
        // The callback always runs, with null when no location is available.
        callback(
            locationProvider()?.let {
                DialogData(
                    it.latitude,
                    it.longitude
                )
            }
        )
    }

    override fun h(): ServiceConfig {
        // The config is built on every call from the WebView's resources; nothing is cached here.
        return configProvider(webView.resources)
    }

    /**
     * Created once per controller and returned by g() on every call.
     */
    private val webViewController = WebViewController(webView, controllerDelegate)

    override fun g(): WebViewController = webViewController
}
