package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the payer gives about themself on the payment screens: name, phone and email, each absent
 * until known. It starts from the Payer and is handed between the screens.
 */
@Parcelize
data class PersonalInfo(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?
) : Parcelable
