/*
 * Parcelable OtpArguments holding a required kind plus optional account and OTP data; the nullable
 * Boolean and Long fields are written with a leading presence flag so that null survives the round
 * trip.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.limited.OtpArguments

data class TwoFactorOtpArguments(
    val kind: String,
    val uid: String?,
    val machineReadableLogin: String?,
    val isTeam: Boolean?,
    val pin: String?,
    val secret: String?,
    val timestamp: Long?
) : OtpArguments, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kind)
        parcel.writeString(uid)
        parcel.writeString(machineReadableLogin)
        // Presence flag, then value: isTeam = false writes 1 then 0, while null writes only 0.
        if (isTeam != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isTeam) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(pin)
        parcel.writeString(secret)
        // Same flag scheme for timestamp: an int 1 followed by the long, or a lone 0.
        if (timestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(timestamp)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TwoFactorOtpArguments> {
            // Mirrors writeToParcel: a 0 flag yields null without consuming a value, otherwise the
            // next int or long is read; kind must be non-null.
            override fun createFromParcel(parcel: Parcel) =
                TwoFactorOtpArguments(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )

            override fun newArray(size: Int) = arrayOfNulls<TwoFactorOtpArguments>(size)
        }
    }
}
