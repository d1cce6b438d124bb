/*
 * Wraps a token string as a Parcelable; since it is not a data class, instances compare by
 * reference.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class GooglePayToken(val token: String) : Parcelable
