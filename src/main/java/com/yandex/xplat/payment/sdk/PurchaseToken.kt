/*
 * Decodes a response object into a PurchaseToken by reading its single required "purchase_token"
 * string; nothing else in the object is taken.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.JsonConversions

internal class PurchaseToken(val purchaseToken: String) {
    companion object {
        fun fromJson(item: JsonNode): Result3<PurchaseToken> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val obj = json.requireMap()
                val purchaseToken = obj.getStringRequired("purchase_token")
                PurchaseToken(purchaseToken)
            }
        }
    }
}
