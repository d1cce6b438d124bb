/*
 * Builds the Spasibo "check_payment" request by adding purchase_token to whatever parameters the
 * base Spasibo request creates.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

internal class CheckPaymentRequest(private val purchaseToken: String) : BaseSpasiboRequest() {
    override val path get() = "check_payment"
    override fun createParams(): JsonObject {
        return super.createParams()
            .putString("purchase_token", purchaseToken)
    }
}
