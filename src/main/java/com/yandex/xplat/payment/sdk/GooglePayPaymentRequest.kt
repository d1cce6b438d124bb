/*
 * Extends the base supply-payment-data parameters with a Google Pay token and a payment method,
 * adding each one only when it is non-null.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

internal class GooglePayPaymentRequest(
    token: String?,
    purchaseToken: String,
    email: String,
    private val googlePayToken: String?,
    private val paymentMethod: String?
): SupplyPaymentDataRequest(
    token,
    purchaseToken,
    email
) {
    override fun createParams(): JsonObject {
        return super.createParams()
            .putStringIfNotNull("google_pay_token", this.googlePayToken)
            .putStringIfNotNull("payment_method", this.paymentMethod)
    }
}
