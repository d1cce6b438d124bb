/*
 * Decodes a map with a required "items" array into payment orders, kept in array order. Because of
 * getOrThrow, the first order that fails to parse aborts the whole list.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode

open class PaymentItemsList(val items: List<PaymentOrder>) {
    companion object {
        fun parse(item: JsonNode) = JsonConversions.decodeJSONItem(item) { json ->
            val items = json.requireMap().getArrayRequired("items")
            val result = items.map { obj -> PaymentOrder.fromJson(obj).getOrThrow() }
            PaymentItemsList(result)
        }
    }

}
