package app.eats

import app.payment.ServiceType
import com.sun.net.httpserver.HttpServer
import com.zennolix.android.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.yandex.taxi.ixbelia.IxbeLiaRegistry
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// The delivery order the app tracks (the order FAB's state): of the tracking answer's orders, those of another
// service or without a number or place are dropped, a delivery still on its way is taken only while nothing newer
// is in progress, and the delivery of the order the app itself tracked hands its number on once.
@RunWith(RobolectricTestRunner::class)
class OrderTrackingTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private val answers = LinkedBlockingQueue<String>()
    private val asked = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/tracking") { x ->
            asked.add(x.requestHeaders.getFirst("Authorization") ?: "cookie")
            val body = answers.poll(10, TimeUnit.SECONDS)!!.toByteArray()
            x.sendResponseHeaders(200, body.size.toLong())
            x.responseBody.use { it.write(body) }
        }
        start()
    }

    private fun order(service: String, status: String, nr: String?, at: String, place: String? = "Pizza") =
        """{"service":"$service","status":"order.$status","order":{"orderNr":${nr?.let { "\"$it\"" }}},
            "place":${place?.let { "{\"name\":\"$it\"}" }},"createdAt":"$at","checkAfter":600}"""

    @Test
    fun theNewestOrderInProgressIsTrackedAndOwnDeliveryHandsOnItsNumber() {
        val tracker = OrderTracker(component.prefs, IxbeLiaRegistry(), UserAgentProvider(component.environment))
        val seen = LinkedBlockingQueue<EatsTrackedOrder.Holder>()
        tracker.orders.subscribe { seen.add(it) }
        /** Each (re)start of the tracker polls once: the answer's checkAfter puts the next poll minutes away. */
        fun next(start: () -> Unit, vararg orders: String): EatsTrackedOrder? {
            answers.add("""{"payload":{"trackedOrders":[${orders.joinToString()}]}}""")
            start()
            for (i in 0 until 100) {
                ShadowLooper.idleMainLooper()
                seen.poll(50, TimeUnit.MILLISECONDS)?.let { return it.order }
            }
            throw AssertionError("no answer")
        }

        val parameters = ServiceParameters("http://127.0.0.1/eats", ServiceType.EATS, "Eats")
        val services = EatsServiceParameters(parameters, parameters, "http://127.0.0.1:${server.address.port}/tracking")
        val session = EatsSessionConfig(EatsEnvironment.TESTING, Identity2("u", null, null, "tok", null, null), services)
        val restart = { tracker.setSession(session) }
        val delivered = order("EATS", "delivered", "A1", "2026-12-17T10:00")
        val taken = next(restart, delivered, order("PHARMACY", "cooking", "P1", "2026-12-17T12:00"), order("EATS", "cooking", "", "2026-12-17T12:00"),
            order("SHOP", "cooking", "S1", "2026-12-17T12:00", place = null))
        assertEquals("A1", taken?.orderNr)
        assertNull(tracker.trackedOrder)
        assertEquals("C1", next(restart, delivered, order("EATS", "created", "C1", "2026-12-17T11:00"),
            order("GROCERY", "cooking", "B1", "2026-12-17T09:00"))?.orderNr)
        assertEquals("C1", tracker.trackedOrder?.orderNr)

        assertEquals("A1", next({ tracker.trackOrder(ServiceType.EATS, "A1") }, delivered)?.orderNr)
        assertEquals("A1", tracker.consumePendingUserId())
        assertNull(tracker.consumePendingUserId())
        assertNull(next(restart)) // no order left: the tracked one is cleared
        tracker.setSession(null)
        // the token goes as a cookie until the app tracks an order of its own, then in the header with that order
        assertEquals(listOf("cookie", "cookie", "Bearer tok", "Bearer tok"), asked.toList())
        server.stop(0)
    }
}
