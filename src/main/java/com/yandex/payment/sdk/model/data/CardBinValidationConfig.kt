package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The BIN ranges (first, last) that a card number must fall in, and the message shown when it
 * does not. Null ranges: no range check.
 */
@Parcelize
data class CardBinValidationConfig(
    val ranges: List<Pair<String, String>>?,
    val errorMessage: String?,
) : Parcelable {
    class Builder {
        private val ranges = mutableListOf<Pair<String, String>>()
        private var errorMessage: String? = null

        fun addBinRange(from: String, to: String) = apply { ranges.add(from to to) }

        fun setBinRangeErrorMessage(message: String) = apply { errorMessage = message }

        fun build() = CardBinValidationConfig(ranges.toList(), errorMessage)
    }

    companion object {
        @JvmStatic
        fun getDefault() = CardBinValidationConfig(null, null)
    }
}
