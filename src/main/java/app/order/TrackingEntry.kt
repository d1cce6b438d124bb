/*
 * Gson model of one tracked order entry. It holds the status, text, ETA and poll interval, along
 * with the order, place, courier and contact objects. OrderStatus maps JSON status strings to
 * constants and separates active from finished orders. etaText turns the numeric ETA into display
 * text, giving null when no ETA was sent.
 */
package app.order

import app.payment.ServiceType
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use. With it,
 * a missing checkAfter stays Int.MAX_VALUE and a missing status stays null.
 */
class TrackingEntry(
        @SerializedName("status") val status: TrackingEntry.OrderStatus? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") private val description: String? = null,
        @SerializedName("eta") val eta: Int? = null,
        @SerializedName("checkAfter") val checkAfter: Int = Int.MAX_VALUE,
        @SerializedName("order") val order: Order? = null,
        @SerializedName("place") val place: Place? = null,
        @SerializedName("courier") private val courier: Courier? = null,
        @SerializedName("contact") private val contact: OrderContact? = null,
        @SerializedName("createdAt") val createdAt: String? = null,
        @SerializedName("service") val service: ServiceType? = null,
        @SerializedName("icon") private val iconTag: String? = null
) {
    /**
     * A status string outside these six values leaves status null instead of failing to parse.
     */
    enum class OrderStatus {
        @SerializedName("order.pending") PENDING,
        @SerializedName("order.created") CREATED,
        @SerializedName("order.cooking") COOKING,
        @SerializedName("order.delivering") DELIVERING,
        @SerializedName("order.delivered") DELIVERED,
        @SerializedName("order.cancel") CANCEL;

        /**
         * Derived from the constant name, not from the serialized value. For example, PENDING
         * gives pending, not order.pending.
         */
        val id = this.toString().lowercase()


        companion object {
            @JvmStatic
            fun isActive(it: OrderStatus): Boolean {
                // Only CANCEL and DELIVERED count as finished. Every other status, PENDING
                // included, is active.
                return when (it) {
                    CANCEL, DELIVERED -> false
                    else -> true
                }
            }
        }
    }

    // A zero ETA is shown as "~1"
    val etaText: String?
        get() = eta?.let { if (it != 0) it.toString() else "~1" }
}
