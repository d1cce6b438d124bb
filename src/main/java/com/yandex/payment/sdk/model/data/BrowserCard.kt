package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A card that the browser keeps: it is offered in the method list and paid as a new card.
 */
@Parcelize
data class BrowserCard(val number: String, val expirationMonth: String, val expirationYear: String) : Parcelable
