/*
 * Keeps the single eats order the UI should follow, fed by a tracker created through
 * IxbeLiaRegistry. setSession starts or stops tracking, and trackOrder stores an order number in
 * memory and in prefs and then reconnects. The listener picks one order from each update and
 * publishes it on orders. Once the remembered order is delivered, its number is held for
 * consumePendingUserId to return a single time.
 */
package app.eats

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.order.OrderRef
import app.order.TrackingEntry
import app.payment.ServiceType
import app.util.addHeaderInterceptor
import com.zennolix.android.data.Prefs
import okhttp3.OkHttpClient
import ru.yandex.taxi.ixbelia.IxbeLiaRegistry
import ru.yandex.taxi.ixbelia.OrdersTracker
import java.util.concurrent.atomic.AtomicReference

class OrderTracker(
  private val prefs: Prefs,
  private val kitProvider: IxbeLiaRegistry,
  private val userAgentProvider: UserAgentProvider
) {
  /**
   * The only order reported to the tracker as known. It is set by trackOrder and never cleared
   * here.
   */
  @Volatile private var orderRef: OrderRef? = null
  @Volatile private var trackedOrderRef: EatsTrackedOrder? = null
  private val orderSubject = PublishSubject.create<EatsTrackedOrder.Holder>()
  private val pendingUserId = AtomicReference<String>()
  private var session: EatsSessionConfig? = null

  val orders: Observable<EatsTrackedOrder.Holder> = orderSubject
  val trackedOrder: EatsTrackedOrder? get() = trackedOrderRef

  @MainThread
  private fun setTrackedOrder(t: EatsTrackedOrder?) {
    // Only an in-progress order is kept for trackedOrder, but every result, including null, is
    // published.
    trackedOrderRef = t?.takeIf { it.isInProgress }
    orderSubject.onNext(EatsTrackedOrder.Holder(t))
  }

  private fun connect(d: EatsSessionConfig) {
    // True only when a previous tracker existed and its stop() returned non-null. A listener is
    // added to the new tracker only when this is false.
    val stopped = kitProvider.tracker?.stop() != null
    val userAgent = userAgentProvider.userAgent
    val ixbeLia = kitProvider.createTracker({
      OkHttpClient.Builder()
        .addHeaderInterceptor("User-Agent", userAgent)
        .build()
    }, ActiveOrdersSource())
    if (!stopped) {
      ixbeLia.addListener(OrdersListener())
    }
    // The last argument tells the tracker whether trackOrder has recorded an order.
    ixbeLia.start(d.services.trackingUrl, d.identity.createCredentials(), orderRef != null)
  }

  @AnyThread
  @Synchronized
  fun setSession(d: EatsSessionConfig?) {
    session = d
    when (d) {
      null -> kitProvider.tracker?.stop()
      else -> connect(d)
    }
  }

  @AnyThread
  @Synchronized
  fun trackOrder(service: ServiceType, orderNr: String) {
    orderRef = OrderRef(orderNr, service.name)
    prefs.eatsLatestOrderNr = orderNr
    session?.let { connect(it) }
  }

  @AnyThread
  @Synchronized
  fun consumePendingUserId(): String? {
    // Hands out the pending number at most once. getAndSet empties it, and it is returned only if
    // it still matches the saved number, which is then reset. Example: pending "42" and prefs "42"
    // returns "42" and empties prefs, and a second call returns null.
    return pendingUserId.getAndSet(null)
      ?.takeIf { it == prefs.eatsLatestOrderNr }
      ?.also {
        prefs.eatsLatestOrderNr = ""
      }
  }

  private inner class OrdersListener : OrdersTracker.OrdersListener {
    private val services = arrayOf(ServiceType.SHOP, ServiceType.EATS, ServiceType.GROCERY)

    /**
     * Returns null if the order, a non-empty order number, a listed service, the place name or the
     * status is missing.
     */
    private fun toTrackedOrder(order: TrackingEntry): EatsTrackedOrder? {
      val sourceOrder = order.order ?: return null
      val sourceOrderNr = sourceOrder.orderNr?.takeIf { it.isNotEmpty() } ?: return null
      val service = order.service?.takeIf { services.contains(it) } ?: return null
      return EatsTrackedOrder(order, service, order.place?.name ?: return null, sourceOrderNr, order.status ?: return null)
    }

    override fun onOrdersUpdated(trackingEntries: List<TrackingEntry>?, initial: Boolean, changedOrders: Boolean) {
      // An in-progress order replaces the selection unless it is older; any other order is taken
      // only while nothing is selected yet and it is on the way.
      var latestProcessingOrder: EatsTrackedOrder? = null
      for (entry in trackingEntries.orEmpty()) {
        val trackedOrder = toTrackedOrder(entry) ?: continue
        val current = latestProcessingOrder
        // orderIds compare as strings, with null treated as empty. Example: with "c" selected, an
        // entry with "b" is skipped, while an equal id lets the later entry win.
        if (!trackedOrder.isInProgress) {
          if (current != null || !trackedOrder.isOnTheWay) continue
        } else if (current != null && trackedOrder.orderId.orEmpty() < current.orderId.orEmpty()) {
          continue
        }
        latestProcessingOrder = trackedOrder
      }

      // compareAndSet keeps an earlier pending number until consumePendingUserId takes it.
      if (latestProcessingOrder != null && latestProcessingOrder.status == TrackingEntry.OrderStatus.DELIVERED && latestProcessingOrder.orderNr == prefs.eatsLatestOrderNr) {
        pendingUserId.compareAndSet(null, latestProcessingOrder.orderNr)
      }
      setTrackedOrder(latestProcessingOrder)
    }

  }

  private inner class ActiveOrdersSource : OrdersTracker.KnownOrdersStorage {
    override fun getKnownOrders(): List<OrderRef> = listOfNotNull(orderRef)
  }

}
