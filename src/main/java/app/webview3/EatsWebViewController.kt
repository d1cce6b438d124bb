/*
 * Handles main-host calls from the web content. Most calls log and then delegate to the host.
 * onActivated also switches the display: it marks the web view loaded, fades the web view in and
 * fades the content view out. Location, service config and the WebViewController wrapper all come
 * from constructor arguments.
 */
package app.webview3

import android.content.res.Resources
import android.util.Log
import app.eats.EatsHost
import app.image.ViewTransition
import app.image.animateVisibility
import app.payment.DialogData
import app.payment.ServiceConfig
import app.payment.UrlLoader
import app.util.CrashLogger
import com.zennolix.android.AndroidLocation
import ru.yandex.taxi.eatskit.IxbeLiaHost
import ru.yandex.taxi.eatskit.ServiceContentView

class EatsWebViewController(
    private val webView: ScrollAwareWebView,
    private val contentView: ServiceContentView,
    private val configProvider: (Resources) -> ServiceConfig,
    private val locationProvider: () -> AndroidLocation?,
    private val controllerDelegate: EatsHost,
) : IxbeLiaHost.Main {

    override fun openUrl(url: String) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] openUrl($url)")
        }
        controllerDelegate.openUrl(url)
    }

    override fun requestAuthData(callback: (UrlLoader) -> Unit) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestAuthData()")
        }
        // The callback is handed to the host's setBackHandler and is not invoked here.
        controllerDelegate.setBackHandler(callback)
    }

    override fun requestAuthorization(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestAuthorization()")
        }
        // Both outcome callbacks are passed unchanged to the host's showConfirmation.
        controllerDelegate.showConfirmation(onSuccess, onFail)
    }

    override fun close() {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] close()")
        }
        controllerDelegate.close()
    }

    override fun authorize() {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] authorize()")
        }
        // authorize only asks the host to dismiss; no data is passed.
        controllerDelegate.dismiss()
    }

    override fun onActivated() {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onWebViewReady()")
        }
        // wasLoaded is set first, and then the web view fades in while the content view fades out.
        webView.wasLoaded = true
        webView.animateVisibility(true, false, ViewTransition.Fade)
        contentView.animateVisibility(false, false, ViewTransition.Fade)
    }

    override fun requestLastGeoPosition(callback: (DialogData?) -> Unit) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestLastGeoPosition()")
        }
        // The callback fires exactly once: with null when no location is known, otherwise with its
        // latitude and longitude.
        callback(
            locationProvider()?.let {
                DialogData(
                    it.latitude,
                    it.longitude
                )
            }
        )
    }

    override fun getServiceConfig(): ServiceConfig {
        // The config is rebuilt from the web view's resources on every call, not cached.
        return configProvider(webView.resources)
    }

    /**
     * Created once per controller and returned by getWebView() on every call.
     */
    private val webViewController = WebViewController(webView, controllerDelegate)

    override fun getWebView(): WebViewController = webViewController
}
