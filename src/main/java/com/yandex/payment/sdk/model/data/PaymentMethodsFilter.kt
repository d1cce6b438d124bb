package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Which kinds of payment method the method list offers besides new cards.
 */
@Parcelize
data class PaymentMethodsFilter(
    val isStoredCardAvailable: Boolean,
    val isGooglePayAvailable: Boolean,
    val isSBPAvailable: Boolean,
    val isSpasiboBonusesAvailable: Boolean,
) : Parcelable
