/*
 * Holds the payment method list, the last used method and a service token, with an absent list
 * defaulting to empty.
 */
package com.zennolix.android.dto.eats

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EatsPaymentOptions(
    @Json(name = "payment_methods") val paymentMethods: List<EatsPaymentMethod> = emptyList(),
    @Json(name = "last_used_payment_method") val lastUsedPaymentMethod: EatsPaymentMethod?,
    @Json(name = "service_token") val serviceToken: String?
)
