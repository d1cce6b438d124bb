/*
 * Payment result pairing method data with an optional card binding that holds a card id and
 * optional rrn.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentResult(
        val methodData: PaymentMethodData,
        val trust: CardBinding?
) {
    @JsonClass(generateAdapter = true)
    class CardBinding(
            val cardId: String,
            val rrn: String?
    )
}
