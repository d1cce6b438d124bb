/*
 * Supply request with payment_method fixed to sbp_qr and an empty cvn; callers give only the
 * token, purchase token and email.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

open class SbpQrRequest: SupplyPaymentDataRequest {

    constructor(
            token: String?,
            purchaseToken: String,
            email: String)

            : super(token, purchaseToken, email) {
    }

    protected override fun createParams() : JsonObject {
        return super.createParams()
                .putString("payment_method", "sbp_qr")
                .putString("cvn", "")
    }

}
