/*
 * Gson model of one order: its number, status entry, location, ASAP flag, delivery time and
 * delivery type. Only orderNr is readable from outside. Keys missing from the JSON leave their
 * field at null or false.
 */
package app.order

import app.payment.PaymentLocation
import com.google.gson.annotations.SerializedName

class Order {
    @SerializedName("orderNr")
    val orderNr: String? = null

    @SerializedName("status")
    private val status: OrderHistoryEntry? = null

    @SerializedName("location")
    private val location: PaymentLocation? = null

    @SerializedName("isAsap")
    private val isAsap = false

    @SerializedName("deliveryTime")
    private val deliveryTime: String? = null

    @SerializedName("deliveryType")
    private val deliveryType: DeliveryType? = null

    /**
     * Maps the JSON strings native and marketplace to constants. Gson leaves deliveryType null for
     * any other string.
     */
    enum class DeliveryType {
        @SerializedName("native") NATIVE,
        @SerializedName("marketplace") MARKETPLACE
    }

    /**
     * Declared inner, so each entry holds a hidden reference to an enclosing Order.
     */
    inner class OrderHistoryEntry {
        @SerializedName("id")
        private val entryId = 0

        @SerializedName("date")
        private val date: String? = null
    }
}
