/*
 * Models one cart entry, with its ids, prices, discount, quantities, dates and display text, where
 * every field has a default. Identity is defined by a chosen subset of those fields rather than by
 * all of them.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.PriceRange
import okio.ByteString

/**
 * Moshi's generated adapter uses the constructor defaults for keys missing from the JSON.
 * retailerId and segmentId stay mutable after parsing.
 */
@JsonClass(generateAdapter = true)
data class CartItem(
    val id: ByteString = Entity2.EMPTY_ID,
    val isUser: Boolean = false,

    var retailerId: ByteString = Entity2.EMPTY_ID,
    var segmentId: ByteString = Entity2.EMPTY_ID,
    val shopId: ByteString = Entity2.EMPTY_ID,

    val priceNew: Float = 0F,
    val priceOld: Float = 0F,
    val priceIsFrom: Boolean = false,
    val priceRange: PriceRange? = null,
    val discount: Float = 0F,
    val discountPercent: Int = 0,
    val discountUnit: String = "",
    val quantity: Float = 0F,
    val quantityUnit: String = "",
    val calculatedPrice: Float = 0F,
    val calculatedQuantity: Float = 0F,
    val calculatedQuantityUnit: String = "",
    val brandIds: List<ByteString> = emptyList(),
    val discountLabel: String = "",
    val dateStart: String = "",
    val dateEnd: String = "",
    val dateCheck: String = "",
    val description: String = "",
    val image: String = "",
    val count: Int = 0,
    val metaId: ByteString = Entity2.EMPTY_ID
) {
    /**
     * Prices, quantities and count are ignored, so two entries that differ only in count are
     * equal.
     */
    override fun equals(other: Any?): Boolean = if (this === other) true else other is CartItem &&
            id == other.id &&
            description == other.description &&
            shopId == other.shopId &&
            metaId == other.metaId &&
            dateCheck == other.dateCheck &&
            dateStart == other.dateStart
    /**
     * Sums four of the fields equals compares, so equal items always hash alike, and Int overflow
     * simply wraps.
     */
    override fun hashCode(): Int = id.hashCode() + description.hashCode() + dateCheck.hashCode() + dateStart.hashCode()
}
