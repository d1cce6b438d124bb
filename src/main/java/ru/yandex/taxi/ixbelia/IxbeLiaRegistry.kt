/*
 * Keeps one event bus per service type, created on first use, and at most one shared orders
 * tracker, which is stored by the first createTracker call and returned by every later call.
 * openPath posts a URL event to a service's bus. getTitles builds header text from the tracker's
 * active order for that service and falls back to the caller's defaults when there is none.
 * Screens created here receive this registry, so they share the same buses and tracker.
 */
package ru.yandex.taxi.ixbelia

import android.content.Context
import app.eats.layout.PlaceholderType
import ru.yandex.taxi.eatskit.DelegateRegistry
import app.payment.RegexUtils
import app.payment.ServiceType
import app.tracking2.SuperappEvent
import app.tracking2.SuperappEventBus
import java.util.EnumMap
import okhttp3.OkHttpClient

class IxbeLiaRegistry {
    var tracker: OrdersTracker? = null
        private set
    /**
     * EnumMap keyed by service type; entries are added by getState and never removed.
     */
    private val registries: MutableMap<ServiceType, SuperappEventBus> = EnumMap(ServiceType::class.java)

    fun getState(service: ServiceType): SuperappEventBus {
        return registries.getOrPut(service) { SuperappEventBus() }
    }

    fun createTracker(okHttpClientProvider: () -> OkHttpClient, knownOrders: OrdersTracker.KnownOrdersStorage?): OrdersTracker {
        // Later calls ignore their arguments and return the existing tracker.
        return tracker ?: OrdersTracker(okHttpClientProvider, knownOrders).also { tracker = it }
    }

    fun openPath(service: ServiceType, relativePath: String) {
        val registry = getState(service)
        registry.post(SuperappEvent.OpenUrlEvent(relativePath))
    }

    fun getTitles(context: Context, defaultTitles: RegexUtils, service: ServiceType): RegexUtils {
        // Falls back to defaults when no tracker exists, or when the tracker is stopped or has no
        // active order for this service.
        val order = tracker?.getOrder(service) ?: return defaultTitles
        val title = order.title
        val etaText = order.etaText

        if (title.isNullOrEmpty() && etaText.isNullOrEmpty()) {
            return defaultTitles
        }
        val finalText: String
        val finalETA: String?
        val frontSeparating: Boolean
        val stringETA: String
        // With etaText "5" and title "Pizza", the result is "5" plus the minutes sign as text,
        // "Pizza" as the second value and true; with no ETA it is "Pizza", null and false.
        if (!etaText.isNullOrEmpty()) {
            stringETA = context.getString(R.string.common_minutes_sign)
            finalText = "$etaText $stringETA"
            finalETA = title
            frontSeparating = true
        } else {
            finalText = (title ?: "")
            finalETA = null
            frontSeparating = false
        }
        return RegexUtils(finalText, finalETA, frontSeparating)
    }

    fun createSplash(service: ServiceType, delegates: DelegateRegistry, splashType: PlaceholderType): IxbeLiaScreen {
        return IxbeLiaScreen(service, splashType, delegates, this)
    }
}
