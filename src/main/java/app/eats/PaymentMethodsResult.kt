/*
 * Holds usable payment methods plus the last used one, if any.
 */
package app.eats

import app.payment.PaymentMethod2

class PaymentMethodsResult(
    val paymentMethods: List<PaymentMethod2>,
    val lastUsedPaymentMethod: PaymentMethod2?
)
