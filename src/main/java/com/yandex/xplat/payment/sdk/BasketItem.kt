/*
 * Decodes one basket line of a payment order from JSON into a BasketItem whose fields all stay raw
 * strings; PaymentOrder.fromJson calls it for each element of its basket array.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.JsonConversions

class BasketItem(
    val orderID: String,
    val orderTs: String,
    val productID: String,
    val productType: String,
    val productName: String,
    val originalAmount: String,
    val paidAmount: String,
    val currentQuantity: String
) {
    companion object {
        /**
         * All eight keys are read with getStringRequired, so amounts and quantity are kept as
         * unparsed strings; the JSON names differ from the property names, e.g. orig_amount feeds
         * originalAmount and current_qty feeds currentQuantity.
         */
        fun fromJson(item: JsonNode): Result3<BasketItem> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val obj = json.requireMap()

                val orderId = obj.getStringRequired("order_id")
                val orderTs = obj.getStringRequired("order_ts")
                val productId = obj.getStringRequired("product_id")
                val productType = obj.getStringRequired("product_type")
                val productName = obj.getStringRequired("product_name")
                val originalAmount = obj.getStringRequired("orig_amount")
                val paidAmount = obj.getStringRequired("paid_amount")
                val currentQuantity = obj.getStringRequired("current_qty")

                BasketItem(
                    orderID = orderId,
                    orderTs = orderTs,
                    productID = productId,
                    productType = productType,
                    productName = productName,
                    originalAmount = originalAmount,
                    paidAmount = paidAmount,
                    currentQuantity = currentQuantity
                )
            }
        }
    }
}
