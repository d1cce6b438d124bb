package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The token of a payment that the merchant's backend has made; the kit pays by it.
 */
@Parcelize
data class PaymentToken(val token: String) : Parcelable
