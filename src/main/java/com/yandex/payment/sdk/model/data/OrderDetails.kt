/*
 * Carries a required currency and an optional amount, which is null when omitted, as a Parcelable.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderDetails(
    val currency: String,
    val amount: Double? = null,
) : Parcelable
