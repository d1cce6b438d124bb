/*
 * Requests a payment through the module's payment coordinator and blocks until the result arrives.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.zennolix.android.model.webapp.handler.payment.PaymentResult

class PaymentGetter(
    private val devMenu: DevMenu,
    private val data: PaymentMethodData
) : () -> PaymentResult {
    override fun invoke(): PaymentResult {
        // Wraps the single payment method in a one-element list for the request.
        return devMenu.module.paymentCoordinator.requestPayment(listOf(data)).blockingGet()
    }
}
