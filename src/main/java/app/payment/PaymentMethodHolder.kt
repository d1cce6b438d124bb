package app.payment

import va.c_2

/**
 * Holds a single PaymentMethod, which may be null.
 */
internal class PaymentMethodHolder(
    @c_2("paymentMethod")
    private val paymentMethod: PaymentMethod?
)
