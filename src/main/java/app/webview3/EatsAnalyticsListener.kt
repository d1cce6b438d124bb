package app.webview3

import android.util.Log
import app.eats.EatsHost
import app.payment.BannerData
import app.payment.ErrorDetail
import app.tracking2.EventToken
import app.util.CrashLogger

/**
 * Обрабатывает всю аналитику, которой вызывается из WebView.
 */
class EatsAnalyticsListener(private val controllerDelegate: EatsHost) : ru.yandex.taxi.ixbelia.l_2.g_2 {
    override fun a(event: BannerData) {
        if (CrashLogger.isLoggingEnabled()) {
            // Params are appended only when they are a map, e.g. ", {url=...}"; otherwise nothing
            // is appended.
            val params = (event.params as? Map<*, *>)?.let { ", $it" } ?: ""
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onAnalyticsEvent(${event.name}$params)")
        }
        // Only the eda.hit event opens a page, passing the url param if it is a string, else null.
        if (event.name == "eda.hit") {
            controllerDelegate.showPage((event.params as? Map<*, *>)?.get("url") as? String)
        }
    }

    override fun b(event: EventToken) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onAdjustEvent(${event.eventToken})")
        }
    }

    override fun c(target: ru.yandex.taxi.ixbelia.l_2.e_2) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onClick($target)")
        }
    }

    override fun d(enabled: Boolean) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onSwipeAreaChanged($enabled)")
        }
        // setLoading gets the inverse of the flag, so enabled false passes true.
        controllerDelegate.setLoading(!enabled)
    }

    override fun e(error: ErrorDetail?) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onErrorEvent(${error?.message})")
        }
    }
}
