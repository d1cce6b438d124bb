/*
 * Describes the payment method data a JavaScript caller sends with a request, decoded by
 * Moshi-generated adapters. Each entry names a supported method and may carry account tokens, a
 * card id and card validation rules.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodData(
    val supportedMethods: String?,
    val data: Data?
) {

    @JsonClass(generateAdapter = true)
    data class Data(
        val uid: String? = null,
        val cardId: String? = null,
        val hideStatus: Boolean = false,
        val userEmail: String? = null,
        val oauthToken: String? = null,
        val serviceToken: String? = null,
        val paymentToken: String? = null,
        val validation: Validation? = null
    )

    @JsonClass(generateAdapter = true)
    class Validation(
        val bin: BinRanges?,
        val expirationDate: ExpirationDate?
    ) {

        @JsonClass(generateAdapter = true)
        class BinRanges(
            val ranges: List<String> = emptyList(),
            val errorMessage: String? = null
        )

        @JsonClass(generateAdapter = true)
        class ExpirationDate(
            val minYear: Int?,
            val minMonth: Int?,
            val errorMessage: String? = null
        )
    }
}
