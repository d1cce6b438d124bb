package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The earliest expiry (year and month) that a card may have, and the message shown when it is
 * earlier. Without both: only the usual expiry check.
 */
@Parcelize
data class CardExpirationDateValidationConfig(
    val minExpirationYear: Int?,
    val minExpirationMonth: Int?,
    val errorMessage: String?,
) : Parcelable {
    class Builder {
        private var minExpirationYear: Int? = null
        private var minExpirationMonth: Int? = null
        private var errorMessage: String? = null

        fun setMinExpirationDate(year: Int, month: Int, errorMessage: String?) = apply {
            minExpirationYear = year
            minExpirationMonth = month
            this.errorMessage = errorMessage
        }

        fun build() = CardExpirationDateValidationConfig(minExpirationYear, minExpirationMonth, errorMessage)
    }

    companion object {
        @JvmStatic
        fun getDefault() = CardExpirationDateValidationConfig(null, null, null)
    }
}
