package app.payment

import com.google.gson.annotations.SerializedName

/**
 * lastUsedPaymentMethod may be null.
 */
class PaymentMethodsState(
    @SerializedName("paymentMethods")
    private val paymentMethods: List<PaymentMethod2>,
    @SerializedName("lastUsedPaymentMethod")
    private val lastUsedPaymentMethod: PaymentMethod2?
)
