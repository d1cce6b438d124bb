/*
 * Describes one basket line of a history entry; its timestamp, amounts and quantity are kept as
 * unparsed strings.
 */
package com.yandex.payment.sdk.model.data

internal data class HistoryResponseBasketItem(
    val orderID: String,
    val orderTs: String,
    val productID: String,
    val productType: String,
    val productName: String,
    val originalAmount: String,
    val paidAmount: String,
    val currentQuantity: String
)
