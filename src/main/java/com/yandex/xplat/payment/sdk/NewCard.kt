package com.yandex.xplat.payment.sdk

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A card entered by hand: number, expiry and cvn as typed, whether the backend should keep it, and
 * the bank the form was opened for (UnknownBank when none).
 */
@Parcelize
class NewCard(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val cvn: String,
    val shouldBeStored: Boolean,
    val bankName: BankName2 = BankName2.UnknownBank,
) : Parcelable
