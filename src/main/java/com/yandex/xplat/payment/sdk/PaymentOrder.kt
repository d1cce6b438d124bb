/*
 * Decodes a payment order from JSON by reading required string fields and handing each basket
 * element to BasketItem.fromJson.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.JsonConversions

class PaymentOrder(
    val primaryKey: String,
    val purchaseToken: String,
    val timestamp: String,
    val status: String,
    val basket: List<BasketItem>,
    val appID: String,
    val merchantID: String,
    val receiptURL: String,
    val uid: String
) {
    companion object {
        fun fromJson(item: JsonNode): Result3<PaymentOrder> {
            return JsonConversions.decodeJSONItem(item) { json ->
                val obj = json.requireMap()

                // The primary key comes from the "url" field and the purchase token from "token",
                // not from keys that match the property names.
                val primaryKey = obj.getStringRequired("url")
                val purchaseToken = obj.getStringRequired("token")
                val timestamp = obj.getStringRequired("timestamp")
                val status = obj.getStringRequired("status")
                // A missing basket yields an empty list, so an order with no basket still decodes;
                // every other field here is required.
                val basketArray = obj.getArrayOrDefault("basket", arrayListOf())
                val appId = obj.getStringRequired("app_id")
                val merchantId = obj.getStringRequired("merchant_id")
                val receiptUrl = obj.getStringRequired("receipt")
                val uid = obj.getStringRequired("uid")

                val basketItems = arrayListOf<BasketItem>()
                for (el in basketArray) {
                    // getOrThrow lets a malformed basket element throw out of the decoding block,
                    // so one bad item fails the whole order instead of being skipped.
                    val basketItem = BasketItem.fromJson(el).getOrThrow()
                    basketItems.add(basketItem)
                }

                PaymentOrder(
                    primaryKey = primaryKey,
                    purchaseToken = purchaseToken,
                    timestamp = timestamp,
                    status = status,
                    basket = basketItems,
                    appID = appId,
                    merchantID = merchantId,
                    receiptURL = receiptUrl,
                    uid = uid
                )
            }
        }
    }
}
