/*
 * Accepts requests to track an order on a map but only logs the order number when logging is
 * enabled. No tracking starts here.
 */
package app.webview3

import android.util.Log
import app.payment.ConfigData2
import app.util.CrashLogger
import ru.yandex.taxi.eatskit.DelegateRegistry

/**
 * Обрабатывает запросы на реализацию трекинга заказов на карте.
 */
class EatsTrackingMapHandler : DelegateRegistry.ConfigDelegate {
    override fun applyConfig(trackingOrder: ConfigData2) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] openTrackingOnMap(${trackingOrder.orderNr})")
        }
    }
}
