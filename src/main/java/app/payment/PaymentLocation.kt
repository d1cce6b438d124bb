/*
 * Gson model for a latitude, a longitude and an optional payment method, read from the lat, lon
 * and paymentMethod keys.
 */
package app.payment

import com.google.gson.annotations.SerializedName

@Suppress("JoinDeclarationAndAssignment")
class PaymentLocation {
    @SerializedName("lat") val latitude: Double = 0.0
    @SerializedName("lon") val longitude: Double = 0.0
    @SerializedName("paymentMethod") private val paymentMethod: PaymentMethod2? = null
}
