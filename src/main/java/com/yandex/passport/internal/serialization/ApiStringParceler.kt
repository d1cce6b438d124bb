/*
 * Writes an optional AdditionalActionRequest to a Parcel as its raw string and reads it back. A
 * null request is written as a null string and read back as null.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import com.yandex.passport.api.AdditionalActionRequest

internal object ApiStringParceler {

    fun read(parcel: Parcel): AdditionalActionRequest? {
        return parcel.readString()?.let { AdditionalActionRequest(it) }
    }

    fun AdditionalActionRequest?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.rawValue)
    }
}
