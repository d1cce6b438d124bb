package app.payment

import va.c_2

@Suppress("JoinDeclarationAndAssignment")
class PaymentLocation {
    /**
     * Both coordinates start at 0.0 when nothing else assigns them.
     */
    @c_2("lat") val latitude: Double = 0.0
    @c_2("lon") val longitude: Double = 0.0
    /**
     * May be null; it is private and has no accessor in this class.
     */
    @c_2("paymentMethod") private val paymentMethod: PaymentMethodRef? = null
}
