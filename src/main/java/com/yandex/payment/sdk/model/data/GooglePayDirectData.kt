package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The merchant's public key that Google Pay encrypts a direct token with.
 */
@Parcelize
data class GooglePayDirectData(val publicKey: String) : Parcelable
