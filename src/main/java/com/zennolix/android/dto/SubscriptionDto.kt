/*
 * Subscription record for Moshi; no property has a default, so each non-null property must be
 * present in the JSON.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass
import app.webview.JsonText

@JsonClass(generateAdapter = true)
data class SubscriptionDto(
  val recordId: String,
  val title: String,
  val newDocs: Int,
  val totalDocs: Int,
  val minPrice: Int?,
  val minPriceData: PriceData?,
  val maxDiscount: Int?,
  val images: SubscriptionImage?,
  val params: JsonText
)
