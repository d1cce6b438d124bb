package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A card that has been bound: its id and the bank's reference number of the binding.
 */
@Parcelize
data class BoundCard(val cardId: String, val rrn: String?) : Parcelable
