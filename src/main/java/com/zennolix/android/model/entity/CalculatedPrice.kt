/*
 * Parcelable price entry, built directly or from an Offer.CalculatedPrice, with toString listing
 * all four fields through TextFormatter.
 */
package com.zennolix.android.model.entity

import android.os.Parcelable
import com.zennolix.protobuf.content.v3.mobile.Offer
import kotlinx.parcelize.Parcelize
import app.util.TextFormatter

@Parcelize
class CalculatedPrice(
  val quantity: Float,
  val price: Float,
  val quantityUnit: String,
  val isDefault: Boolean
) : Parcelable {
  /**
   * Each missing protobuf field falls back to 0f, an empty unit or false, so an offer with no
   * fields set yields the same values as empty.
   */
  constructor(calculatedPrice: Offer.CalculatedPrice) : this(
    quantity = calculatedPrice.quantity ?: 0f,
    price = calculatedPrice.price ?: 0f,
    quantityUnit = calculatedPrice.quantityUnit ?: "",
    isDefault = calculatedPrice.default_ ?: false
  )

  override fun toString(): String =
    TextFormatter.describeObject(
      this,
      "quantity" to quantity,
      "price" to price,
      "quantityUnit" to quantityUnit,
      "isDefault" to isDefault
    )

  companion object {
    val empty = CalculatedPrice(
      quantity = 0f,
      price = 0f,
      quantityUnit = "",
      isDefault = false
    )
  }
}
