/*
 * Gson model of a courier with a name and a location, both null until parsed from JSON.
 */
package app.order

import app.payment.PaymentLocation
import com.google.gson.annotations.SerializedName

class Courier {
    @SerializedName("name")
    private val name: String? = null

    @SerializedName("location")
    private val location: PaymentLocation? = null
}
