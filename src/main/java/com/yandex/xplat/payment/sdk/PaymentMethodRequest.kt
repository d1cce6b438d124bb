/*
 * Extends the SupplyPaymentDataRequest parameters, which are built from token, purchase token and
 * email, with a required payment_method and cvn, both sent as strings.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

open class PaymentMethodRequest: SupplyPaymentDataRequest {

    constructor(
            token: String?,
            purchaseToken: String,
            email: String,
            paymentMethod: String,
            cvn: String)

    : super(token, purchaseToken, email) {

        this.paymentMethod = paymentMethod
        this.cvn = cvn
    }

    /**
     * The super parameters come first, then payment_method and cvn.
     */
    protected override fun createParams() : JsonObject {
        return super.createParams()
                .putString("payment_method", paymentMethod)
                .putString("cvn", cvn)
    }
    private val paymentMethod: String
    private val cvn: String

}
