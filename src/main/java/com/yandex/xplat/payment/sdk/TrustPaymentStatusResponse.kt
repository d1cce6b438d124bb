/*
 * Extends the common transaction status with a payment method id and a trust payment id. parse
 * reuses TransactionStatus.parse for the status, code and description, then reads payment_method
 * and trust_payment_id from the same JSON object inside JsonConversions.decodeJSONItem.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

open class TrustPaymentStatusResponse : TransactionStatus {

    constructor(
            status: String,
            statusCode: String?,
            statusDescription: String?,
            paymentMethodId: String,
            trustPaymentId: String)

            : super(status, statusCode, statusDescription) {

        this.paymentMethodId = paymentMethodId
        this.trustPaymentId = trustPaymentId
    }


    companion object {
        fun parse(item: JsonNode): Result3<TrustPaymentStatusResponse> {
            // Both ids are read with getStringRequired, and a failed base parse stops the lambda
            // through getOrThrow before either id is read.
            return JsonConversions.decodeJSONItem(item) { json ->
                val base = TransactionStatus.parse(json).getOrThrow()
                val jsonObject = json.requireMap()
                TrustPaymentStatusResponse(
                        status = base.status,
                        statusCode = base.statusCode,
                        statusDescription = base.statusDescription,
                        paymentMethodId = jsonObject.getStringRequired("payment_method"),
                        trustPaymentId = jsonObject.getStringRequired("trust_payment_id")
                )
            }
        }

    }

    val paymentMethodId: String
    val trustPaymentId: String

}
