/*
 * Works like ApiStringParceler, but for AdditionalActionResponse. The raw string is written, and a
 * null written comes back as null on read.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import com.yandex.passport.api.AdditionalActionResponse

internal object StringParceler {

    fun read(parcel: Parcel): AdditionalActionResponse? {
        return parcel.readString()?.let { AdditionalActionResponse(it) }
    }

    fun AdditionalActionResponse?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.rawValue)
    }
}
