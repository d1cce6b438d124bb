package app.payment

import com.google.gson.annotations.SerializedName

/**
 * lastUsedPaymentMethod is a PaymentMethodRef, not a PaymentMethod, and may be null.
 */
class PaymentMethodsState(
    @SerializedName("paymentMethods")
    private val paymentMethods: List<PaymentMethod>,
    @SerializedName("lastUsedPaymentMethod")
    private val lastUsedPaymentMethod: PaymentMethodRef?
)
