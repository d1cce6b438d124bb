/*
 * Gson model for the payload's tracked orders list.
 */
package app.order

import com.google.gson.annotations.SerializedName

class OrdersPayload {
    @SerializedName("trackedOrders")
    private val _trackedOrders: List<TrackingEntry>? = null

    /**
     * Returns an empty list when trackedOrders is missing or null in the JSON.
     */
    val trackedOrders get() = _trackedOrders.orEmpty()
}
