/*
 * Holds one search offer decoded from JSON with Moshi, grouping its identifiers, display data,
 * prices, discount, retailer, segments and quantity into a single immutable value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses each property's default when its key is absent, so most fields
 * fall back to empty or zero, calculatedPriceQuantity to 1, and the nullable fields to null.
 */
@JsonClass(generateAdapter = true)
data class SearchOffer(
  val uuid: String = "",
  val metaUuid: String = "",
  
  val title: String = "",
  val imageUrl: String = "",
  val dateStart: Long = 0L,
  val dateEnd: Long = 0L,

  val price: Map<String, Any> = emptyMap(),
  val basePrice: Map<String, Any> = emptyMap(),
  val offerUuids: List<String> = emptyList(),

  val calculatedPrice: Float = 0f,
  val calculatedPriceUnit: String = "",
  val calculatedPriceQuantity: Float = 1f,

  val discountUnit: String = "",
  val discountPercent: Int = 0,
  
  val discount: Discount = Discount(),
  val conditions: String = "",
  
  val fullSegments: List<SearchSegment> = emptyList(),
  val partner: SearchRetailer = SearchRetailer(),
  val priceIsFrom: Boolean? = null,
  
  val quantity: Float = 0f,
  val quantityUnit: String = "",
  val quantityType: String = "",
  
  val compilationsUuids: List<String> = emptyList(),
  val brandUuid: String = "",
  val calculatedPrices: List<CalculatedPrice> = emptyList(),
  
  val ecom: Ecom? = null,
  val features: Features? = null
)
