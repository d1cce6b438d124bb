/*
 * Adds newly entered card details, a storage flag and the fixed "new_card" payment method to the
 * base supply-payment-data parameters.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

internal class NewCardPaymentRequest(
    token: String?,
    purchaseToken: String,
    email: String,
    private val cardNumber: String,
    private val expirationMonth: String,
    private val expirationYear: String,
    private val cvn: String,
    private val shouldBeStored: Boolean
): SupplyPaymentDataRequest(
    token,
    purchaseToken,
    email
) {
    override fun createParams(): JsonObject {
        return super.createParams()
            .putString("card_number", cardNumber)
            .putString("expiration_month", expirationMonth)
            .putString("expiration_year", expirationYear)
            .putString("cvn", cvn)
            .putInt("bind_card", if (shouldBeStored) 1 else 0)
            .putString("payment_method", "new_card")
    }
}
