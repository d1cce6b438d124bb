/*
 * Receives events from the web content and writes each one to the debug log when logging is
 * enabled. Only two callbacks do more than log: showBanner can open a page through the host, and
 * setLoading forwards to the host. The others only log.
 */
package app.webview3

import android.util.Log
import app.eats.EatsHost
import app.payment.BannerData
import app.payment.ErrorDetail
import app.tracking2.EventToken
import app.util.CrashLogger
import ru.yandex.taxi.eatskit.DelegateRegistry

/**
 * Обрабатывает всю аналитику, которой вызывается из WebView.
 */
class EatsAnalyticsListener(private val controllerDelegate: EatsHost) : DelegateRegistry.ContentView {
    override fun showBanner(event: BannerData) {
        if (CrashLogger.isLoggingEnabled()) {
            // Adds the params after a comma only when params is a Map, so {a=1} logs as ", {a=1}"
            // and any other type adds nothing.
            val params = (event.params as? Map<*, *>)?.let { ", $it" } ?: ""
            // The fresh Throwable is only input for extractClassTag and is never thrown.
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onAnalyticsEvent(${event.name}$params)")
        }
        // Only the eda.hit event opens a page, passing the url param if it is a string, else an
        // empty string.
        if (event.name == "eda.hit") {
            controllerDelegate.showPage(((event.params as? Map<*, *>)?.get("url") as? String).orEmpty())
        }
    }

    override fun showNotice(event: EventToken) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onAdjustEvent(${event.eventToken})")
        }
    }

    override fun handleButton(target: DelegateRegistry.ButtonTarget) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onClick($target)")
        }
    }

    override fun setLoading(enabled: Boolean) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onSwipeAreaChanged($enabled)")
        }
        // The host gets the opposite of enabled, so setLoading(true) here calls setLoading(false)
        // on the host.
        controllerDelegate.setLoading(!enabled)
    }

    override fun showError(error: ErrorDetail) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onErrorEvent(${error?.message})")
        }
    }
}
