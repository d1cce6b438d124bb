/*
 * Polls a tracking endpoint for the user's orders on a single scheduler thread. It keeps the last
 * list of entries and the set of services that have an active order, and posts each update to
 * listeners on the main thread. start stores the URL and credentials and requests at once. Each
 * response schedules the next poll after the smallest checkAfter value, with 90 seconds as the
 * default. Server errors and exhausted retries reschedule after 90 seconds. stop clears the active
 * flag and cancels pending work, and requests do nothing unless start has run first.
 */
package ru.yandex.taxi.ixbelia

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.UiThread
import app.order.KnownOrders
import app.order.OrderRef
import app.order.OrdersResponse
import app.order.TrackingEntry
import app.payment.Credentials
import app.payment.ServiceType
import app.tracking2.RetryCallback
import app.tracking2.TrackingApiFactory
import java.util.HashSet
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response

class OrdersTracker(
    okHttpClientProvider: () -> OkHttpClient,
    private val knownOrdersStorage: KnownOrdersStorage?
) {
    private val trackingApi = TrackingApiFactory.createTrackingApi("http://localhost/", okHttpClientProvider)
    /**
     * Services that had an active order in the last response.
     */
    private val services = HashSet<ServiceType>()
    /**
     * Every entry from the last response, including inactive ones; replaced wholesale on each
     * update.
     */
    private val orders = ArrayList<TrackingEntry>()
    private val listeners = CopyOnWriteArraySet<OrdersListener>()
    private var active = false
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Pending poll futures; pruned before each request and cleared by start and stop.
     */
    private val scheduledTasks = CopyOnWriteArrayList<ScheduledFuture<*>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var trackingUrl: String? = null
    private var authData: Credentials? = null
    private var useAuthHeader = false
    private var retryCallback: RetryCallback<OrdersResponse>? = null

    @Synchronized
    private fun requestOrders() {
        if (!active) {
            return
        }

        val authData = authData ?: return;
        val url = trackingUrl
        if (url.isNullOrEmpty()) {
            return
        }

        // Cancels any call still in flight so only one request chain runs at a time.
        cancelRequest()
        // Once retry attempts are exhausted, polling resumes after 90 seconds; a completed
        // response goes to processResponse.
        retryCallback = RetryCallback(
            createRequest(url, authData),
            onRetryFailed = {
                Log.e("IxbeLia/3.5.0", "Error during updating service orders: retry attempts count exceeded", it)
                scheduleRetry(90)
            },
            onResponse = ::processResponse,
        ).also { it.retry() }
    }

    private fun cancelRequest() {
        retryCallback?.cancelCall()

        pruneFinishedTasks()
    }

    @Synchronized
    fun scheduleRetry(seconds: Int) {
        // Scheduled tasks re-enter requestOrders, whose active check makes them no-ops after stop.
        scheduledTasks.add(executor.schedule({ requestOrders() }, seconds.toLong(), TimeUnit.SECONDS))
    }

    private fun cancelScheduledTasks() {
        for (task in scheduledTasks) {
            task.cancel(true)
        }
        scheduledTasks.clear()
    }

    private fun createRequest(trackingApiUrl: String, authData: Credentials): Call<OrdersResponse> {
        return if (useAuthHeader) {
            // This branch also sends the known order references from storage, or an empty list
            // when no storage was given.
            trackingApi.orders(trackingApiUrl, authData.token(), KnownOrders(knownOrdersStorage?.getKnownOrders() ?: listOf()))
        } else {
            trackingApi.orders(trackingApiUrl, authData.token())
        }
    }

    private fun processResponse(response: Response<OrdersResponse>) {
        if (response.isSuccessful) {
            response.body()?.let { applyOrders(it) }
        } else {
            val responseCode = response.code()
            // Integer division matches 500–599: 503 schedules a retry in 90 seconds. Other
            // failures, such as 404, schedule nothing, so polling halts until start is called
            // again; a successful response with no body also halts polling.
            if (responseCode / 100 == 5) {
                Log.e("IxbeLia/3.5.0", "Error during updating service orders: response code: $responseCode")
                scheduleRetry(90)
            }
        }
    }

    private fun applyOrders(response: OrdersResponse) {
        val trackedOrders = response.payload?.trackedOrders
        updateServices(trackedOrders)
        // With meta checkAfter 60 and entries at 30 and 120, the next poll runs in 30 seconds;
        // with no meta and no entries it runs in 90.
        var checkTimeout = response.meta?.checkAfter ?: 90
        trackedOrders?.forEach {
            checkTimeout = Math.min(checkTimeout, it.checkAfter)
        }
        scheduleRetry(checkTimeout)
    }

    private fun updateServices(content: List<TrackingEntry>?) {
        // True when a previously tracked service no longer has a tracked order
        val servicesChanged = services.any { service ->
            content?.none { it.service == service && it.status?.let { status -> TrackingEntry.OrderStatus.isActive(status) } == true } ?: true
        }
        services.clear()
        services.addAll(content?.filter { it.service != null && it.status?.let { status -> TrackingEntry.OrderStatus.isActive(status) } == true }?.map { it.service!! } ?: listOf())

        val firstOrder = orders.firstOrNull()
        // True when the previous first entry has no match by service and order number in the new
        // content; a null content also counts as a removal.
        val removedOrderChanged = firstOrder != null &&
            content?.firstOrNull { it.service == firstOrder.service && it.order?.orderNr == firstOrder.order?.orderNr } == null

        orders.clear()
        orders.addAll(content ?: listOf())

        // With non-empty content, the services flag is also true whenever any service is active,
        // so listeners see it on every such poll.
        if (!content.isNullOrEmpty()) {
            notifyOrdersChanged(content, servicesChanged || services.isNotEmpty(), removedOrderChanged)
            return
        }
        notifyOrdersChanged(content, servicesChanged, removedOrderChanged)
    }

    fun getOrder(service: ServiceType): TrackingEntry? {
        // Stopped trackers report no order even though entries from the last poll are kept.
        return if (!isActive) {
            null
        } else findOrder(service, orders)
    }

    fun getOrderNumber(service: ServiceType): String? {
        return getOrder(service)?.order?.orderNr
    }

    @Synchronized
    fun stop() {
        // Runs under the same lock as requestOrders, so a request already in progress finishes
        // before polling is torn down.
        active = false
        cancelScheduledTasks()
        cancelRequest()
    }

    private fun notifyOrdersChanged(orders: List<TrackingEntry>?, servicesChanged: Boolean, ordersChanged: Boolean) {
        // Listeners run on the main looper, as OrdersListener requires. The copy-on-write set lets
        // listeners be added or removed during dispatch without disturbing the current loop.
        mainHandler.post {
            for (listener in listeners) {
                listener.onOrdersUpdated(orders, servicesChanged, ordersChanged)
            }
        }
    }

    @Synchronized
    fun start(url: String, authorizer: Credentials, useAuthenticationHeader: Boolean) {
        // Pending polls are dropped before the immediate request, so repeated starts do not stack
        // poll chains.
        cancelScheduledTasks()
        active = true
        useAuthHeader = useAuthenticationHeader
        this.trackingUrl = url
        this.authData = authorizer
        requestOrders()
    }

    private val isActive: Boolean
        get() = active

    fun addListener(listener: OrdersListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OrdersListener) {
        listeners.remove(listener)
    }

    private fun pruneFinishedTasks() {
        // Counting first skips rebuilding the list when nothing has finished.
        val finishedCount = scheduledTasks.count { DoneFuturePredicate().isFinished(it) }
        if (finishedCount == 0) {
            return
        }

        val activeTasks = scheduledTasks.filterNot { DoneFuturePredicate().isFinished(it) }
        scheduledTasks.clear()
        scheduledTasks.addAll(activeTasks)
    }

    interface OrdersListener {
        @UiThread
        fun onOrdersUpdated(orders: List<TrackingEntry>?, servicesChanged: Boolean, ordersChanged: Boolean)
    }

    interface KnownOrdersStorage {
        fun getKnownOrders(): List<OrderRef>
    }

    private class DoneFuturePredicate {
        fun isFinished(future: ScheduledFuture<*>): Boolean {
            return future.isDone() || future.isCancelled()
        }
    }

    private fun findOrder(service: ServiceType, orders: List<TrackingEntry>): TrackingEntry? {
        // Returns the first entry for the service whose status is active; entries without a status
        // never match.
        return orders.firstOrNull {
            it.status?.let { status -> TrackingEntry.OrderStatus.isActive(status) } == true
                && it.service == service
        }
    }
}
