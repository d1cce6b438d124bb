/*
 * Wraps a merchant's service token as a Parcelable data class that compares by value.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Merchant(val serviceToken: String) : Parcelable
