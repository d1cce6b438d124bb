/*
 * Gson model of the place an order comes from, with a name and a location.
 */
package app.order

import app.payment.PaymentLocation
import com.google.gson.annotations.SerializedName

class Place {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("location")
    private val location: PaymentLocation? = null
}
