/*
 * Reads the required "payment_method" string from a JSON object node and returns the decoded
 * value, or the failure, as a Result3 through a shared, JVM-static factory.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

internal class PaymentMethodParams(
    val paymentMethod: String
) {
    class PaymentMethodFactory {
        fun parse(node: JsonNode): Result3<PaymentMethodParams> {
            return JsonConversions.decodeJSONItem(node) {
                PaymentMethodParams(
                    paymentMethod = it.requireMap().getStringRequired("payment_method")
                )
            }
        }
    }

    companion object {
        @JvmStatic
        val factory = PaymentMethodFactory()
    }
}
