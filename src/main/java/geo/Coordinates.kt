/*
 * Latitude/longitude pair, Moshi-annotated without a generated adapter, that can also be built by
 * copying both fields from a PaymentLocation.
 */
package geo

import app.payment.PaymentLocation
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
class Coordinates(
    val latitude: Double,
    val longitude: Double
) {

    constructor(paymentMethodRequest: PaymentLocation) : this(
        paymentMethodRequest.latitude,
        paymentMethodRequest.longitude
    )
}
