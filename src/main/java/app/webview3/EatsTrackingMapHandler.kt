package app.webview3

import android.util.Log
import app.payment.ConfigData2
import app.util.CrashLogger

/**
 * Обрабатывает запросы на реализацию трекинга заказов на карте.
 */
class EatsTrackingMapHandler : ru.yandex.taxi.ixbelia.l_2.t_2 {
    /**
     * Only logs the request; nothing else is done with the order.
     */
    override fun a(trackingOrder: ConfigData2) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] openTrackingOnMap(${trackingOrder.orderNr})")
        }
    }
}
