/*
 * Gson wrapper holding one nullable payment method under the paymentMethod key.
 */
package app.payment

import com.google.gson.annotations.SerializedName

class PaymentMethodHolder(
    @SerializedName("paymentMethod")
    private val paymentMethod: PaymentMethod2?
)
