/*
 * Adds a payment method id to the common transaction status fields. parse reads the shared fields
 * through TransactionStatus.parse and then the required payment_method key, building the result
 * inside JsonConversions.decodeJSONItem.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

open class PaymentMethodStatusResponse: TransactionStatus {

    constructor(
            status: String,
            statusCode: String?,
            statusDescription: String?,
            paymentMethodId: String)

    : super(status, statusCode, statusDescription) {

        this.paymentMethodId = paymentMethodId
    }


    companion object {
        fun parse(item: JsonNode) : Result3<PaymentMethodStatusResponse> {
            // If the base status is bad, getOrThrow stops the lambda before payment_method is
            // read; requireMap and getStringRequired are the calls that demand an object and the
            // key.
            return JsonConversions.decodeJSONItem(item) {
                json ->
                    val base = TransactionStatus.parse(json).getOrThrow()
                    val jsonObject = json.requireMap()
                    val paymentMethodId = jsonObject.getStringRequired("payment_method")
                    PaymentMethodStatusResponse(
                    status = base.status,
                    statusCode = base.statusCode,
                    statusDescription = base.statusDescription,
                    paymentMethodId = paymentMethodId
                )
            }
        }

    }

    val paymentMethodId: String

}
