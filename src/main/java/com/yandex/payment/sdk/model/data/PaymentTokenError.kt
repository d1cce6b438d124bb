package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Why the merchant's backend could not make a payment token; passed to the select screen by
 * PaymentKit.createFailedPaymentIntent.
 */
@Parcelize
data class PaymentTokenError(val message: String) : Parcelable
