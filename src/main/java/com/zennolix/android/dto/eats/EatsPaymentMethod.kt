/*
 * Describes one payment method from a JSON payload. It maps the raw type string to a known payment
 * kind and decides once, at construction, whether the method can be used.
 */
package com.zennolix.android.dto.eats

import com.squareup.moshi.JsonClass
import app.payment.PaymentMethodType

@JsonClass(generateAdapter = true)
class EatsPaymentMethod(
    val type: String,
    val id: String?,
    val name: String?,
    val number: String?,
    val system: String?,
    val availability: Availability?
) {
    @JsonClass(generateAdapter = true)
    class Availability(val available: Boolean)

    // A method without availability info counts as usable.
    private val usable = availability == null || availability.available

    /**
     * Any type string other than the five listed yields null, and that includes a listed value in
     * different case.
     */
    val paymentType: PaymentMethodType?
        get() = when (type) {
            "card" -> PaymentMethodType.CARD
            "cash" -> PaymentMethodType.CASH
            "corp" -> PaymentMethodType.CORP
            "personal_wallet" -> PaymentMethodType.PERSONAL_WALLET
            "googlepay" -> PaymentMethodType.GOOGLE_PAY
            else -> null
        }

    val isUsable get() = usable
}
