/*
 * Extends ThreeDsTransactionStatus with the payment method, the rrn and a redirect URL. The
 * constructor is internal, so parse is how outside code obtains instances. parse first decodes the
 * inherited status fields from the same JSON, and a failure there aborts the whole parse through
 * getOrThrow. It then reads "payment_method_full" as required and "rrn" and "redirect_3ds_url" as
 * optional.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode

open class PaymentStatusDetails
internal constructor(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val paymentMethodId: String,
    val rrn: String?,
    val redirectUrl: String?,
    status3ds: String?
) : ThreeDsTransactionStatus(status, statusCode, statusDescription, status3ds) {
    companion object {
        fun parse(item: JsonNode) = JsonConversions.decodeJSONItem(item) { json ->
            val threeDs = ThreeDsTransactionStatus.parse(json).getOrThrow()

            val obj = json.requireMap()
            val paymentMethodId = obj.getStringRequired("payment_method_full")
            val redirectUrl = obj.getString("redirect_3ds_url")
            val rrn = obj.getString("rrn")
            PaymentStatusDetails(
                threeDs.status, threeDs.statusCode, threeDs.statusDescription, paymentMethodId, rrn, redirectUrl,
                threeDs.status3ds
            )
        }
    }

}
