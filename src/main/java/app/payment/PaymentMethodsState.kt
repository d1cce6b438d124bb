package app.payment

import va.c_2

/**
 * lastUsedPaymentMethod is a PaymentMethodRef, not a PaymentMethod, and may be null.
 */
internal class PaymentMethodsState(
    @c_2("paymentMethods")
    private val paymentMethods: List<PaymentMethod>,
    @c_2("lastUsedPaymentMethod")
    private val lastUsedPaymentMethod: PaymentMethodRef?
)
