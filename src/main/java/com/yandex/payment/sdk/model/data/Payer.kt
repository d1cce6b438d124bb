/*
 * Carries a payer's OAuth token, email, uid, names and phone, and lets them pass through an
 * Android Parcel; writeToParcel and CREATOR must keep the same field order.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

import com.yandex.payment.sdk.utils.Helpers

data class Payer(
    val oauthToken: String?,
    var email: String?,
    val uid: String?,
    var firstName: String?,
    var lastName: String?,
    var phone: String?
) : Parcelable {

    /**
     * True only when the token is non-null and non-empty and the email passes
     * Helpers.validateEmail; a null email is checked as an empty string.
     */
    val isAuthorized: Boolean
        get() = oauthToken?.isNotEmpty() == true && Helpers.validateEmail(email ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(oauthToken)
        writeString(email)
        writeString(uid)
        writeString(firstName)
        writeString(lastName)
        writeString(phone)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Payer> {
            // Reads fields in the exact order writeToParcel wrote them, so a null written for any
            // field comes back as null.
            override fun createFromParcel(parcel: Parcel): Payer = Payer(
                oauthToken = parcel.readString(),
                email = parcel.readString(),
                uid = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                phone = parcel.readString()
            )
            override fun newArray(size: Int): Array<Payer?> = arrayOfNulls(size)
        }
    }
}
