package com.yandex.xplat.payment.sdk

enum class PaymentMethodType(val value: String) {
    EXISTING_CARD("existing_card"),
    ADDED_CARD("added_card"),
    NEW_CARD("new_card"),
    SBP("sbp"),
    CASH("cash"),
    SPASIBO("spasibo"),
    APPLE_PAY("apple_pay"),
    GOOGLE_PAY("google_pay"),
    TINKOFF_CREDIT("tinkoff_credit");

    /**
     * Returns the wire value rather than the constant name, so SBP prints "sbp" and TINKOFF_CREDIT
     * prints "tinkoff_credit".
     */
    override fun toString(): String {
        return value
    }
}
