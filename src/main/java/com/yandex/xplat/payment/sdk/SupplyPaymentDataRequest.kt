/*
 * Builds the Spasibo request that sends payment data for a purchase. It adds the token, purchase
 * token and email to the base request's parameters.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

abstract class SupplyPaymentDataRequest(
        private val token: String?,
        private val purchaseToken: String,
        private val email: String
): BaseSpasiboRequest() {
    override val path: String get() {
        return "supply_payment_data"
    }

    /**
     * The token is added only when it is not null, while purchase_token and email are always
     * written.
     */
    override fun createParams(): JsonObject {
        return super.createParams()
                .putStringIfNotNull("token", this.token)
                .putString("purchase_token", this.purchaseToken)
                .putString("email", this.email)
    }
}
