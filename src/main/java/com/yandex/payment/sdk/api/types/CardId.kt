package com.yandex.payment.sdk.api.types

/**
 * The id of a bound card, as the public API hands it out and takes it back.
 */
data class CardId private constructor(val value: String) {
    companion object {
        @JvmStatic
        fun from(value: String): CardId = CardId(value)
    }
}
