/*
 * Holds one history entry with plain string fields, including timestamp and status, and the list
 * of its basket items.
 */
package com.yandex.payment.sdk.model.data

internal data class HistoryItem(
    val primaryKey: String,
    val purchaseToken: String,
    val timestamp: String,
    val status: String,
    val basket: List<HistoryResponseBasketItem>,
    val appID: String,
    val merchantID: String,
    val receiptURL: String,
    val uid: String,
)
