/*
 * Parcelable copy of AuthParams carrying an optional phone number, email, first name and last
 * name, all nullable.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AuthParams

data class TurboAuthParams(
    override val phoneNumber: String?,
    override val email: String?,
    override val firstName: String?,
    override val lastName: String?
) : AuthParams, Parcelable {

    /**
     * Copies the four fields from any AuthParams implementation, giving a concrete Parcelable
     * value for it.
     */
    constructor(params: AuthParams) : this(
        phoneNumber = params.phoneNumber,
        email = params.email,
        firstName = params.firstName,
        lastName = params.lastName
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written by position and createFromParcel reads them back in this same order, so
     * reordering one side without the other silently swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TurboAuthParams> {
            override fun createFromParcel(parcel: Parcel) =
                TurboAuthParams(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<TurboAuthParams>(size)
        }
    }
}
