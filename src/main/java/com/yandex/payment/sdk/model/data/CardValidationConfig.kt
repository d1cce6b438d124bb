package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardValidationConfig(
    val binConfig: CardBinValidationConfig,
    val expirationDateConfig: CardExpirationDateValidationConfig,
) : Parcelable {
    companion object {
        @JvmStatic
        fun getDefault() = CardValidationConfig(
            CardBinValidationConfig.getDefault(),
            CardExpirationDateValidationConfig.getDefault(),
        )
    }
}
