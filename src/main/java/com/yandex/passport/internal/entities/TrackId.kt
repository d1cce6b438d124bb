/*
 * Parcelable holder for a track identifier string tied to an Environment, with an optional display
 * name; it is rebuilt from a Parcel through CREATOR or from a Bundle through TrackIdField.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.methods.TrackIdField

data class TrackId(
    val value: String,
    val environment: Environment,
    val displayName: String?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackId> {
            // Reads fields in the order writeToParcel writes them; a null value or environment
            // throws NullPointerException, while displayName may be null.
            override fun createFromParcel(parcel: Parcel) =
                TrackId(
                    parcel.readString()!!,
                    parcel.readParcelable(TrackId::class.java.classLoader)!!,
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<TrackId>(size)
        }

        fun fromBundle(bundle: Bundle): TrackId = TrackIdField.read(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeParcelable(environment, flags)
        parcel.writeString(displayName)
    }
}
